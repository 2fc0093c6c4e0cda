/*
 * Loads and shows a full-screen video ad from the openadsdk, as an interaction-type ad.
 * loadAfterInitNormalOrS2S requests the ad. On success it stores the ad, binds statistics ids,
 * attaches a download listener, builds an interaction listener that forwards show, click, close,
 * completion and skip to the IAdListener, and then reports onAdLoaded. On error it moves on with
 * loadNext and records the failure. doShow later reattaches both listeners and displays the ad.
 * The ad and listener fields are shared by the load callback, doShow, getAdvertisersInformation
 * and destroy.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;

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
 * 头条全屏视频广告
 */
public class InteractionVideoAd extends BiddingTtAdLoader {
    /**
     * Null until a load succeeds, and null again after destroy.
     */
    private TTFullScreenVideoAd ad;
    /**
     * Built in the load callback and reattached in doShow before each show.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public InteractionVideoAd(Context context, final AdSource adSource,
                              PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, config, adListener, params, sceneAdId);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and calls a no-argument declared
        // method on its value. It needs a loaded ad; a null ad or any reflection failure reaches
        // the caller as the declared Throwable.
        Field apiField = ad.getClass().getDeclaredField(StringDecoder.decode(""));
        apiField.setAccessible(true);
        Object api = apiField.get(ad);
        Method method = api.getClass().getDeclaredMethod(StringDecoder.decode(""));

        // The method's result is cast to JSONObject.
        return (JSONObject) method.invoke(api);
    }

    @Override
    public void destroy() {
        // The base class is cleaned up first; dropping the ad afterwards makes later doShow calls
        // do nothing.
        super.destroy();

        if (ad != null) {
            ad = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens if no ad is loaded, the loader was destroyed, or no activity is given.
        if (ad != null && activity != null) {
            // A new download listener and the stored interaction listener are attached again right
            // before showing.
            ad.setDownloadListener(new AdDownloadListener(this));
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected boolean isVideo() {
        // Reported to the base class as not a video, although RewardVideoAd2 loads the same ad
        // type and reports true.
        return false;
    }

    /**
     * Creates the slot with createAdSlot, the same call getBiddingToken uses, and requests a
     * full-screen video ad with it.
     */
    @Override
    protected void loadAfterInitNormalOrS2S() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = createAdSlot();
        //请求全屏视频广告
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the scene, position, error code and message together.
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId
                        + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);

                // Hands over to the next source first, then records the failure with the code and
                // message joined into one string.
                loadNext();
                loadFailStat(code +  StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId
                        + StringDecoder.decode("") + positionId);
                // Stored so that doShow, getAdvertisersInformation and destroy can reach it.
                ad = ttFullScreenVideoAd;

                // Ties statistics to the request ids in the ad's media extra info.
                bindStatisticsRequestIds(ad.getMediaExtraInfo());

                // The listeners are attached at load time, so the ad has them even if it is shown
                // before doShow reattaches them.
                ad.setDownloadListener(new AdDownloadListener(InteractionVideoAd.this));

                //设置广告互动监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId
                                + StringDecoder.decode("") + positionId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the float tip with the video tips from params, or an empty tip
                        // when params is null.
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

                        // Every close reports onRewardFinish and then onAdClosed, whether or not
                        // the video was completed or skipped.
                        if (adListener != null) {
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

                        // The tip is hidden only when the video completes; skip and close leave it
                        // alone.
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
                ad.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded comes last, so a listener that shows the ad at once finds the ad and
                // its listeners already set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            // The no-argument cached callback only logs. The overload that receives the ad does
            // nothing.
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }
        });
    }

    @Override
    protected String getBiddingToken() {
        // The bidding token is built from the same slot createAdSlot gives for loading. true and 8
        // are passed on as they are.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
    }

}
