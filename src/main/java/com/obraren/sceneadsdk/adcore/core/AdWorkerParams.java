/*
 * Host-side display options for an AdWorker: a container for view ads, video tips text, and a
 * splash animation flag. The setters return this so that calls can be chained.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * 宿主给 {@link AdWorker} 的展示参数：视图类广告的容器、视频提示
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    private String videoTips;

    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * Returns this, e.g. new AdWorkerParams().setBannerContainer(v).setVideoTips(t).
     */
    public AdWorkerParams setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
        return this;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public AdWorkerParams setVideoTips(String videoTips) {
        this.videoTips = videoTips;
        return this;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public AdWorkerParams setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
        return this;
    }
}
