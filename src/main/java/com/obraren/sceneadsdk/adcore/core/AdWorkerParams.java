package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * What the host gives an {@link AdWorker} for showing: the container of view ads, the video tips.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    private String videoTips;

    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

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
