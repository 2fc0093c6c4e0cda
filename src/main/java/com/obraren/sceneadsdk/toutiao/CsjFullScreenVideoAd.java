/*
 * Loads and shows a full-screen video ad from the ad SDK for one position. On success,
 * loadAfterInitNormalOrS2S stores the ad, records its media extra info and attaches a download
 * listener. It then builds an interaction listener that relays show, click, close, completion and
 * skip events to adListener, and only after that reports the load. doShow applies that same
 * listener again and starts playback, so it acts only after a successful load. A floating video
 * tip appears when playback starts and is hidden when the video completes.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告
 */
public class CsjFullScreenVideoAd extends BiddingTtAdLoader {
    /** 广告加载好后将广告对象保存 */
    private TTFullScreenVideoAd fullScreenAd;
    /** 展示时设置的交互监听 */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public CsjFullScreenVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected boolean isVideo() {
        // Tells the base loader this source is a video ad.
        return true;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // Unlike the feed and native loaders, this reads the field from the ad object's own class,
        // not its superclass. Any reflection failure propagates through the throws clause.
        Field mediaExtraField = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        mediaExtraField.setAccessible(true);
        Object mediaExtra = mediaExtraField.get(fullScreenAd);
        Method getMapMethod = mediaExtra.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getMapMethod.invoke(mediaExtra);
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs both a loaded ad and an activity; otherwise the call does nothing and reports
        // nothing.
        if (fullScreenAd != null && activity != null) {
            // Applies the listener built at load time right before playback, so this show's events
            // go through the same relay.
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        createAdNative().loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId +
                                StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // A failed request passes control to the next source, then records the code and
                // message as one failure string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                fullScreenAd = ttFullScreenVideoAd;

                // Media extra info is handled before any listener is bound and before the load is
                // reported.
                handleMediaExtraInfo(fullScreenAd.getMediaExtraInfo());

                // 绑定下载监听
                fullScreenAd.setDownloadListener(new AdDownloadListener(CsjFullScreenVideoAd.this));
                // Kept in a field because doShow applies it again at show time.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Falls back to an empty tip when no params were supplied.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // Every close reports onRewardFinish before onAdClosed, whether or not
                            // the video completed or was skipped.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Completion is the only callback in this listener that hides the tip
                        // shown in onAdShow.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Bound before adListener.onAdLoaded, so events are relayed from the moment the
                // load is reported.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The cache callbacks only log or do nothing; neither changes state nor notifies
                // adListener.
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    @Override
    protected String getBiddingToken() {
        // Requests the token with a fresh slot from createAdSlot, the same builder a normal load
        // uses.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

}
