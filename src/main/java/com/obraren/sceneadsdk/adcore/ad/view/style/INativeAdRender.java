/*
 * The contract for laying out a native ad: fill the views from the ad data, expose the container
 * to place on screen, and expose the view that takes clicks.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 在独立视图中布局自渲染广告
 */
public interface INativeAdRender {

    void setNativeDate(NativeAd<?> nativeData);

    ViewGroup getAdContainer();

    /**
     * May return the container itself, as NativeAdRender does, so that the whole ad takes clicks.
     */
    View getClickView();
}
