/*
 * Loads one Baidu native feed ad through BaiduNativeManager and shows it through the base loader's
 * native rendering. loadAfterInit asks with default request parameters. The first NativeResponse
 * returned is kept, its eCPM level is stored as this source's price when bidding, and it is
 * wrapped in a BaiduLoggingNativeAd held as nativeAdData before onAdLoaded fires. An empty result
 * or an SDK error records a failure and calls loadNext. The kept response ties the later steps
 * together: biddingECPMLoss reports the loss on it, and the listener that doShow installs reports
 * the win on it once the ad is shown.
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
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.baidu.ads.BaiduLoggingNativeAd;

import strings.codec.runtime.StringDecoder;

import java.util.List;

/**
 * 百度联盟feed广告加载类
 */
public class BaiduFeedAd extends BaiduBaseLoader {

    /**
     * Built once per loader from the position id, so every loadAfterInit call on this instance
     * uses the same manager.
     */
    private final BaiduNativeManager nativeManager;//百度原生广告管理类
    /**
     * Null until onNativeLoad receives a non-empty list; while it is null, the bidding loss and
     * win reports are skipped.
     */
    private NativeResponse nativeResponse;//百度Sdk的加载完广告的实体

    public BaiduFeedAd(Context applicationContext, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(applicationContext, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // Uses positionId from the superclass, so this relies on the super constructor having set
        // it.
        nativeManager = new BaiduNativeManager(applicationContext, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // The base handling runs first; then the SDK is told this response lost, with the tag from
        // getEcpmTag. If no ad was loaded there is nothing to report on.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String ecpmTag = getEcpmTag();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + ecpmTag);
            nativeResponse.biddingFail(ecpmTag);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The listener is replaced just before rendering. Show events still reach adListener
            // through the wrapper, and when bidding the wrapper also reports the win to the SDK
            // with the response's own eCPM level.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                                + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                                + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Set before renderNativeView, which runs next in the same call and so sees this value.
        adStyle = 2;
        //实际显示
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        // 使用默认request参数来构建
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();

        // These are SDK callbacks. Only onNativeLoad with a non-empty list counts as success;
        // onNativeFail, onNoAd and an empty list all end in loadFailStat followed by loadNext.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Only the first response is used; for example, a list of three keeps item 0 and
                // drops the other two. A null or empty list is treated as a failed load.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    if (isBidding()) {
                        //可竞价时把价格返回给管理
                        setCurADSourceEcpmPrice(parseEcpm(nativeResponse.getECPMLevel()));
                    }
                    // The price is stored before this wrapper is built and before onAdLoaded, so
                    // it is already set when listeners hear of the load.
                    nativeAdData = new BaiduLoggingNativeAd(context, nativeResponse, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The error code and message are joined into one string, which is used both in the
                // log and in the failure stat.
                String apiFailError = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + apiFailError);
                loadFailStat(apiFailError);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String noAdApiFailError = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + noAdApiFailError);
                loadFailStat(noAdApiFailError);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is passed on to adListener as the ad being closed.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
