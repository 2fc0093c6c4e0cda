/*
 * Loads a self-rendered Baidu video feed ad sized to the screen width at a 16:9 ratio. The load
 * callback keeps the first response, records its eCPM when bidding, wraps it in
 * BaiduVideoNativeAd, starts preloading the video and then signals onAdLoaded. doShow needs a
 * banner container from params; without one it reports a failure and moves to the next loader
 * instead of rendering. nativeResponse is shared between loading, showing and the bidding-loss
 * path.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baidu.ads.BaiduVideoNativeAd;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import strings.codec.runtime.StringDecoder;

/**
 * 【百度联盟】自渲染视频信息流
 */
public class BaiduNativeVideoLoader extends BaiduBaseLoader {

    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response from the last successful load. It stays null until then, and the
     * bidding paths check for that.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // 视频信息流广告
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);
        // Loss is reported to Baidu through biddingFail only once a response exists, using the tag
        // from getEcpmTag.
        if (nativeResponse != null) {
            String ecpmTag = getEcpmTag();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmTag);
            nativeResponse.biddingFail(ecpmTag);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // If params or the container is missing, that is recorded as a load failure at show time
        // and the chain moves on, so nothing is rendered.
        if (params == null || params.getBannerContainer() == null) {
            String errorMsg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, errorMsg);
            loadFailStat(errorMsg);
            loadNext();
            return;
        }
        if (nativeAdData != null) {
            //show时重新设置监听，曝光时上报竞价成功
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported at exposure, after super forwards onAdShowed, and only
                    // for bidding loaders that hold a response.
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
        int screenWidth = ScreenUtils.getAppScreenWidth();
        float ratio = 16 / 9f;
        // Height is the width divided by 16/9, truncated to an int. For example, a width of 1080
        // gives 1080 / 1.7777778 ≈ 607.49, which becomes 607.
        RequestParameters requestParameters = new RequestParameters.Builder().setWidth(screenWidth).setHeight((int) (screenWidth / ratio)).build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is a failure and advances the chain, just like
                // onNativeFail.
                if (list == null || list.size() == 0) {
                    String errorMsg = StringDecoder.decode("");
                    loadFailStat(errorMsg);
                    loadNext();
                    return;
                }
                // Only the first response is used.
                nativeResponse = list.get(0);
                if (isBidding()) {
                    // The bidding price comes from the same eCPM level that is later reported on a
                    // win.
                    setCurADSourceEcpmPrice(parseEcpm(nativeResponse.getECPMLevel()));
                }
                nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                //预加载视频
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                // Landing-page close is only logged.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The code and message are joined into one string that is used for both the log
                // and the failure stats.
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
                // A failed video download is only logged and does not fail the load, because
                // onAdLoaded was already signaled in onNativeLoad.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
