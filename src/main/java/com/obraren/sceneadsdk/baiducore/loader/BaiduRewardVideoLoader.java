/*
 * Loads and plays a Baidu rewarded video. loadAfterInit creates a RewardVideoAd whose listener
 * maps Baidu's callbacks onto adListener, then sets the download confirm policy and starts the
 * load. Readiness is signaled from onVideoDownloadSuccess, not from Baidu's onAdLoaded, so the
 * caller hears of a loaded ad only once the video has downloaded; the bidding price is recorded at
 * the same point. doShow relies on loadAfterInit having created rewardVideoAd. Failed loads and
 * failed video downloads both call loadFailStat and loadNext.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import strings.codec.runtime.StringDecoder;

/**
 * 【百度联盟】激励视频广告加载器
 */
public class BaiduRewardVideoLoader extends BaiduBaseLoader {

    /**
     * A new instance is created on each loadAfterInit; the field is null before the first load.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);
        // Loss is sent to Baidu only if an ad object exists, using the tag from getEcpmTag.
        if (rewardVideoAd != null) {
            String ecpmTag = getEcpmTag();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmTag);
            rewardVideoAd.biddingFail(ecpmTag);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // This calls show on the ad created in loadAfterInit and does no readiness check of its
        // own.
        rewardVideoAd.show();
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // Baidu's load callback only logs here; readiness waits for the video download.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The win is reported at exposure with the ad's eCPM level, after adListener has
                // been told the ad showed.
                if (isBidding() && rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                // playScale is ignored; only the close itself is forwarded.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + message);
                // Baidu's message is passed unchanged to the failure stats before the chain
                // advances.
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdSkip(float playScale) {
                // A skip is forwarded as onSkippedVideo, separately from close.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (isBidding()) {
                    // The price is recorded only when bidding, before onAdLoaded, so it is already
                    // set when the caller learns the ad is ready.
                    setCurADSourceEcpmPrice(parseEcpm(rewardVideoAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                // A failed video download counts as a load failure, because readiness depends on
                // the download.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + rewardVerify);
                if (adListener != null) {
                    // onRewardFinish fires on every verify callback, and onStimulateSuccess fires
                    // only when rewardVerify is true. Neither fires when adListener is null.
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        adListener.onStimulateSuccess();
                    }
                }
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
