/*
 * Loads one Baidu feed (native) ad for a position. loadAfterInit asks BaiduNativeManager for feed
 * ads, keeps the first response, records its eCPM when bidding, wraps it in a BaiduLoggingNativeAd
 * and signals onAdLoaded. Errors, no-fill and empty results all call loadFailStat and then
 * loadNext. nativeResponse is shared by the load callback, doShow and biddingECPMLoss, so bidding
 * win and loss reports reach Baidu only after a load has succeeded.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baidu.ads.BaiduLoggingNativeAd;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import strings.codec.runtime.StringDecoder;

/**
 * 【百度联盟】信息流（原生）广告加载器
 */
public class BaiduNativeLoader extends BaiduBaseLoader {
    /**
     * Built once in the constructor for the positionId held by the base loader.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response from the last successful load. It stays null until then, and both
     * bidding paths check for that.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);
        // Loss is reported only if a response was loaded. The tag from getEcpmTag is passed to
        // Baidu through biddingFail.
        if (nativeResponse != null) {
            String ecpmTag = getEcpmTag();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmTag);
            nativeResponse.biddingFail(ecpmTag);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            //show时重新设置监听，曝光时上报竞价成功
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported only for bidding loaders, and only after super has
                    // forwarded the exposure to adListener. It uses the response's own eCPM level.
                    if (isBidding() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") +
                                nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null; the check above only guards the listener
        // swap.
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // Default parameters with no width or height, unlike the video loader.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list counts as a failure, just like onNativeFail, so the chain
                // still advances.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any further entries are dropped.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // parseEcpm turns Baidu's eCPM level string into the price stored for this
                    // source.
                    setCurADSourceEcpmPrice(parseEcpm(nativeResponse.getECPMLevel()));
                }
                // The wrapper first gets adListener directly; doShow later swaps in the wrapping
                // listener.
                nativeAdData = new BaiduLoggingNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error code and message are joined into one string that is used for both the
                // log and the failure stats.
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // No-fill is handled exactly like a failure.
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }
}
