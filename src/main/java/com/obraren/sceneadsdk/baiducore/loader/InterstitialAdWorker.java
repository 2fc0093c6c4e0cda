/*
 * Loads and shows a Baidu express interstitial ad for one position, turning Baidu listener events
 * into IAdListener calls and into the base loader's failure and bidding hooks. loadAfterInit
 * creates the ad, sets the listener and starts loading. The ad is reported as loaded only when its
 * video download succeeds; in bidding mode its eCPM level is recorded as the current price at that
 * point. doShow displays the ad only when it is ready, and losing a bid reports biddingFail with
 * the eCPM tag.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class InterstitialAdWorker extends BaiduBaseLoader {

    /**
     * Null until loadAfterInit runs; biddingECPMLoss and doShow both check it.
     */
    private ExpressInterstitialAd interstitialAd;

    public InterstitialAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams,sceneAdId);
    }

    /**
     * The base handling runs first. Baidu is told of the loss only if an ad object was created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        if (interstitialAd != null) {
            interstitialAd.biddingFail(getEcpmTag());
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing ad and an ad that is not yet ready both end in a show failure with code -100.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(""));
        }
    }

    @Override
    protected void loadAfterInit() {
        // Built with the application context and the base class's positionId.
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int errorCode, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                loadFailStat(errorCode, message);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                if (isBidding()) {
                    setCurADSourceEcpmPrice(parseEcpm(interstitialAd.getECPMLevel()));
                }
                if(adListener != null){
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExposureFailed() {
                notifyShowFailed(-100, StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                loadFailStat(errorCode, message);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
        // load is called after the listener is attached so that no event is missed.
        interstitialAd.load();
    }
}
