/*
 * Wraps a host renderer and passes the ad data and the requests for the container and click view
 * straight through to it. Callers hold the wrapper type while the host's renderer does all the
 * work.
 */
package com.obraren.sceneadsdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/**
 * 广点通自渲染广告的渲染器：每个调用都转交宿主的渲染器
 */
public class NativeAdRenderWrapper implements INativeAdRender {

    /**
     * Set once; a null render fails on the first forwarded call, not in the constructor.
     */
    private final INativeAdRender render;

    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeData) {
        render.setNativeDate(nativeData);
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public View getClickView() {
        return render.getClickView();
    }
}
