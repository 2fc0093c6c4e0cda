/*
 * Loads and shows a full-screen video ad through the bytedance open ad SDK for a bidding loader.
 * loadAfterInitNormalOrS2S requests the ad with a fixed vertical slot. On load it keeps the ad,
 * binds request ids, attaches download and interaction listeners and reports loaded at once,
 * without waiting for the video cache. doShow reattaches the stored listener and plays the ad in
 * the given activity. The interaction callbacks forward show, click, skip, completion and close to
 * adListener, and they show or hide a tip through VideoAdFloatController.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏广告
 *
 */
public class FullScreenVideoAd2 extends BiddingTtAdLoader {

    /**
     * Set by a successful load; doShow returns early while it is null.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenInteractionListener;

    public FullScreenVideoAd2(Context context,
                              AdSource sourceConfig,
                              PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                              AdWorkerParams params, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Class<?> clazz = fullScreenAd.getClass();
        // The private field is looked up on the exact runtime class by a decoded name; a loaded
        // fullScreenAd is required, and any reflection failure propagates.
        Field mTTFullScreenVideoAd = clazz.getDeclaredField(StringDecoder.decode(""));
        mTTFullScreenVideoAd.setAccessible(true);
        Object nativeExpressAd = mTTFullScreenVideoAd.get(fullScreenAd);
        Method getExtraInfo = nativeExpressAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getExtraInfo.invoke(nativeExpressAd);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this loader as a full-screen video source for the shared base code.
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot();

        //请求广告
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs scene id, position id, code and message, then moves on to the next source
                // before recording the fail stat, the reverse of the banner order.
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // The ad reaches the callback as a single object, so no empty-list check is made
                // here.
                fullScreenAd = ad;
                bindStatisticsRequestIds(fullScreenAd.getMediaExtraInfo());
                //不需要在视频缓存成功后在播放广告，可以在这直接调用—adLoadSuccess()
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAd2.this));
                //设置全屏视频广告交互回调
                fullScreenInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Shows the video tip text from params, or an empty tip when params is
                        // null.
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
                            // Close reports reward finish first and then closed, both only when a
                            // listener exists.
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
                        // The tip is hidden only on completion; skip and close leave it alone.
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
                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener);
                // Reports loaded straight after the ad data arrives, as the comment above allows.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The cache callback only logs and changes no state.
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            // The overload that receives the ad is left empty.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    private AdSlot buildAdSlot() {
        // Fixed 500 by 500 dp template size with vertical playback, unlike the banner, which sizes
        // itself from its container.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);  //期望视频的播放方向
        // The bid is attached only when a token exists.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        return builder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // Both a loaded ad and an activity are needed to play.
        if (fullScreenAd == null || activity == null) {
            return;
        }

        fullScreenAd.setDownloadListener(new AdDownloadListener(this));
        //设置全屏视频广告交互回调
        fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenInteractionListener);
        // Passes a fixed scene constant and a null scene name to the SDK.
        fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    @Override
    protected String getBiddingToken() {
        // Same slot as loading, with the arguments true and 8, which differ from the banner's.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected boolean isVideo() {
        // Flags this loader as video to the base class.
        return true;
    }
}
