/*
 * The host's callbacks for ad loading, showing, clicks, closing, and video and reward progress.
 * AdWorker calls them through a wrapper.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 宿主向 {@link AdWorker} 请求的广告的事件回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
