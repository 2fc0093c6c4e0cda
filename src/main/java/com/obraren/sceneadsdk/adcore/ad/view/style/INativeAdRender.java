package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * Lays out a self-rendered ad in a view of its own.
 */
public interface INativeAdRender {

    void setNativeDate(NativeAd<?> nativeData);

    ViewGroup getAdContainer();

    View getClickView();
}
