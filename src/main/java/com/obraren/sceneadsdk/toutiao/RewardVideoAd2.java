/*
 * Loads and shows a full-screen video ad from the openadsdk, as a reward-video ad. buildAdSlot
 * describes the request, adding bidToken when one is set. loadAfterInitNormalOrS2S requests the
 * ad. On success it stores the ad, binds statistics ids, attaches a download listener and an
 * interaction listener that forwards events to the IAdListener, and then reports onAdLoaded. On
 * error it calls loadNext and records the failure. doShow reattaches the listeners and shows the
 * ad. The ad and listener fields are shared by the load callback, doShow and
 * getAdvertisersInformation.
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
 * 头条激励视频广告
 */
public class RewardVideoAd2 extends BiddingTtAdLoader {
    /**
     * Null until a load succeeds.
     */
    private TTFullScreenVideoAd ad;
    /**
     * Built in the load callback and reattached in doShow.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                         IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, config, adListener, params, sceneAdId);
    }

    /**
     * 创建AdSlot
     */
    private AdSlot buildAdSlot() {
        // The slot uses positionId as the code id, a 500 by 500 express view size, deep-link
        // support and vertical orientation.
        AdSlot.Builder adBuilder =  new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500.0f, 500.0f)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // The bid is attached only when bidToken is non-empty; otherwise a plain slot is built.
        if (!TextUtils.isEmpty(bidToken)) {
            adBuilder.withBid(bidToken);
        }

        return adBuilder.build();

    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the loaded ad by reflection and calls a no-argument declared
        // method on its value. It needs a loaded ad; a null ad or any reflection failure reaches
        // the caller as the declared Throwable.
        Field clientField = ad.getClass().getDeclaredField(StringDecoder.decode(""));
        clientField.setAccessible(true);
        Object client = clientField.get(ad);

        Method method = client.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // The method's result is cast to JSONObject.
        return (JSONObject) method.invoke(client);
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens if no ad is loaded or no activity is given.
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
        // Unlike InteractionVideoAd, which loads the same ad type, this loader reports the
        // reward-video source type.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        // Reported to the base class as a video ad.
        return true;
    }

    /**
     * Requests a full-screen video ad with the slot from buildAdSlot, which includes bidToken when
     * it is set.
     */
    @Override
    protected void loadAfterInitNormalOrS2S() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot();

        //请求全屏视频广告
        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the scene, position, error code and message together.
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);

                // Hands over to the next source first, then records the failure with the code and
                // message joined into one string.
                loadNext();
                loadFailStat(code +  StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId);
                // Stored so that doShow and getAdvertisersInformation can reach it.
                ad = ttFullScreenVideoAd;

                // Ties statistics to the request ids in the ad's media extra info.
                bindStatisticsRequestIds(ad.getMediaExtraInfo());

                // Attached at load time as well, so the ad has a download listener even before
                // doShow.
                ad.setDownloadListener(new AdDownloadListener(RewardVideoAd2.this));

                //设置广告互动监听回调
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("")
                                + sceneAdId + StringDecoder.decode("") + positionId);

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

                        if (adListener != null) {
                            // Every close reports onRewardFinish and then onAdClosed, even after a
                            // skip, because nothing here tracks whether the video completed.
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

                        // The tip is hidden only on completion; skip and close leave it shown.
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

                // The interaction listener is set here so that events are forwarded even before
                // doShow reattaches it.
                ad.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded comes last, after the ad and both listeners are in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cached callback only logs. The overload that receives the ad
                // does nothing.
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }
        });
    }

    @Override
    protected String getBiddingToken() {
        // Uses buildAdSlot, so a bidToken that is already set is carried into the slot used for
        // the new token. true and 8 are passed on as they are.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }


}
