/*
 * Loads and shows a Baidu splash ad for one position at full screen size, mapping its events onto
 * IAdListener and the base loader's hooks. loadAfterInit builds the request and the ad and starts
 * loading. A cache success reports the ad as loaded and, in bidding mode, records its eCPM level
 * as price, while a failure records the message and calls loadNext. doShow needs a banner
 * container from params. Showing the ad reports a bidding win, losing reports biddingFail, and
 * destroy releases the Baidu ad after the base cleanup.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class SplashAdWorker extends BaiduBaseLoader {

    /**
     * Null until loadAfterInit runs. destroy and biddingECPMLoss check it, but doShow does not.
     */
    private SplashAd splashAd;

    public SplashAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams,sceneAdId);
    }

    /**
     * Logs the source type, position and eCPM tag before telling Baidu the bid was lost.
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        if (splashAd != null) {
            String ecpmTag = getEcpmTag();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmTag);
            splashAd.biddingFail(ecpmTag);
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. The Baidu ad is destroyed only if one was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container the worker logs, shows a debug toast and returns. No show-failure
        // notification is sent.
        if (params.getBannerContainer() == null) {
            String errorMsg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, errorMsg);
            debugToast(errorMsg);
            return ;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    protected void loadAfterInit() {
        // Requested size is the current screen size in dp from the resources' configuration, plus
        // three extra key/value pairs from decoded constants.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // Uses the application context, so the ad holds no activity.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if(adListener != null){
                    adListener.onAdShowed();
                }
                if (isBidding() && splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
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
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (isBidding()) {
                    setCurADSourceEcpmPrice(parseEcpm(splashAd.getECPMLevel()));
                }
                if(adListener != null){
                   adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        splashAd.load();
    }
}
