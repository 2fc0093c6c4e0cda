/*
 * Loads and shows a GDT rewarded video ad and turns its callbacks into IAdListener events.
 * loadAfterInitNormalOrS2S creates rewardVideoAd and starts loading it. The listener uses
 * loadReported to handle onADLoad only once and to decide whether a later error is a load failure
 * or a show failure. doShow and isShow combine showRequested with the SDK's hasShown, so one
 * loader shows its ad at most once. The bidding notifications and the reflection lookup all act on
 * that same rewardVideoAd instance.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class GdtRewardVideoAd extends GdtAdLoader {

    /**
     * Becomes true on the first handled onADLoad. It blocks repeat load reports and decides how
     * onError is treated.
     */
    private boolean loadReported = false;
    private RewardVideoAD rewardVideoAd;
    /**
     * Set when showAD is called. It blocks a second doShow and makes isShow return true even
     * before the SDK reports the ad as shown.
     */
    private boolean showRequested = false;

    public GdtRewardVideoAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // Repeated load callbacks are ignored, so the listener gets onAdLoaded once and
                // the price is not overwritten.
                if (loadReported) {
                    return;
                }
                loadReported = true;

                // The price is read from rewardVideoAd, which must already be assigned when this
                // callback runs; it is assigned at creation below, before loadAD.
                updateEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                // Exposure is only logged; onADShow is the callback that reports the ad as shown.
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode(""));
                // One reward map entry is read only for logging. The reward is reported to the
                // listener whatever that entry holds.
                Object transId = map.get(StringDecoder.decode(""));
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + transId);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode(""));
                if (adListener != null) {
                    // On close the listener hears that the reward flow finished and then that the
                    // ad closed, in that order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoAd.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));
                // A null error is only logged and changes no state.
                if (adError == null) {
                    return;
                }
                // After a load has been reported, an error counts as a show failure. Before that,
                // it is a load failure: a loss is reported with an empty source, zero price and
                // reason 3, the stat is recorded, and then the next source is tried.
                if (loadReported) {
                    showFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                } else {
                    notifyLoss("", 0, 3);

                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    loadNext();
                }
            }
        };

        // The ad is created with the application context, not an activity, and with the s2s token,
        // which may be empty.
        rewardVideoAd = createRewardVideoAd(this.application, positionId, listener, s2sToken);
        rewardVideoAd.loadAD();
    }

    @Override
    protected void doShow(Activity activity) {
        // A second doShow on the same loader only logs a warning.
        if (showRequested) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        if (rewardVideoAd != null) {
            // If the SDK already reports the ad as shown, the call only warns and leaves
            // showRequested false.
            if (!rewardVideoAd.hasShown()) {
                showRequested = true;
                rewardVideoAd.showAD();
            } else {
                LogUtils.logw(null, StringDecoder.decode(""));
            }
        }
    }

    @Override
    public boolean isShow() {
        // The result is true once a show was requested, or when an existing ad reports hasShown.
        // It is false for a fresh loader whose ad is null or not yet shown.
        if (!showRequested) {
            if (rewardVideoAd == null || !rewardVideoAd.hasShown()) {
                return false;
            }
        }
        return true;
    }

    // Reads the advertiser info JSON out of the SDK's internal objects by reflection.
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // This is the same field chain as the native ad, but the first field is looked up on the
        // class two levels above rewardVideoAd's own class.
        Object delegate = ReflectUtils.getFieldValue(rewardVideoAd, rewardVideoAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object ad = ReflectUtils.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(""));
        Object adData = ReflectUtils.getFieldValue(ad, ad.getClass(), StringDecoder.decode(""));
        return (JSONObject) ReflectUtils.getFieldValue(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void sendWinNotification() {
        if (rewardVideoAd != null) {
            // The win notice carries lossAdLoaderEcpmFen from the base class and is skipped before
            // creation.
            rewardVideoAd.sendWinNotification(lossAdLoaderEcpmFen);
        }
    }

    @Override
    protected void sendLossNotification(String source, int winEcpm) {
        if (rewardVideoAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + source + StringDecoder.decode("") + winEcpm);
            // The loss notice sends the winning price, reason 1 and the winning source name.
            rewardVideoAd.sendLossNotification(winEcpm, 1, source);
        }
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
