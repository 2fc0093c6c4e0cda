/*
 * Loads Baidu feed ads through BaiduNativeManager and reports bidding results back to the SDK
 * response. loadAfterInit sends one feed request, keeps the first response, records its ECPM in
 * bidding mode, and wraps it as a video or plain native ad before signalling onAdLoaded. Every
 * failure path records a fail stat and moves on with loadNext. doShow and biddingECPMLoss then use
 * the stored response to report a bid win when the ad is shown, or a bid loss with the tag from
 * the base class.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.baidu.ads.BaiduNativeAd;
import com.obraren.sceneadsdk.baidu.ads.BaiduVideoNativeAd;

import strings.codec.runtime.StringDecoder;

import java.util.List;

public class BaiduFeedLoader extends BaiduBaseLoader {
    /**
     * Built once in the constructor for this loader's position, and reused by each load.
     */
    private BaiduNativeManager nativeManager;
    /**
     * The first response of the latest load; both the win report in doShow and the loss report in
     * biddingECPMLoss read it, and both skip their report while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        // Reads positionId after the super constructor has run, so the manager gets whatever value
        // that constructor left in the field.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // nativeAdData is set only by a successful load; without it, no listener is attached and
        // no bid win is reported, but rendering is still attempted below.
        if (nativeAdData != null) {
            // The wrapper first forwards onAdShowed to the original listener, then in bidding mode
            // reports a win at the response's own ECPM level.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        renderNativeView();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerAdLoader) {
        super.biddingECPMLoss(winnerAdLoader);
        if (nativeResponse != null) {
            String ecpmTag = getEcpmTag();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmTag);
            nativeResponse.biddingFail(ecpmTag);
        }
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        int width = 0;
        // A width is sent only when a banner container exists and already has a positive width; an
        // unmeasured container reports 0, and then no width is set on the request.
        ViewGroup bannerContainer = params != null ? params.getBannerContainer() : null;
        if (bannerContainer != null) {
            width = bannerContainer.getWidth();
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // An empty or null list is treated as a load failure, so this source is skipped
                // and the next one is tried.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any further ones in the list are ignored.
                nativeResponse = list.get(0);
                // The price is parsed and recorded only in bidding mode; for example an ECPM level
                // of "500" is recorded as 5.0.
                if (isBidding()) {
                    setCurADSourceEcpmPrice(parseEcpm(nativeResponse.getECPMLevel()));
                }

                // 视频样式，需预加载视频素材
                if (nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    // Style type 37 is wrapped as a video native ad, and its video material is
                    // preloaded right away; every other style becomes a plain BaiduNativeAd.
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                }
                // onAdLoaded fires for both styles without waiting for the video download result,
                // which only gets logged later.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                // The code and message are joined into one string, used for both the log and the
                // fail stat.
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }
}
