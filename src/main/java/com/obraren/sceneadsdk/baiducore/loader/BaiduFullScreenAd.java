/*
 * Loads and shows a Baidu full-screen video ad. All state lives in the one FullScreenVideoAd that
 * loadAfterInit creates and loads. The ad counts as loaded only once its video has downloaded; at
 * that point the parsed eCPM is stored if bidding. A failed download or onAdFailed records a
 * failure and calls loadNext. Playback callbacks are passed to adListener as completion, click,
 * close, skip and show events, and the show callback also reports the bidding win. doShow and
 * biddingECPMLoss act on the same instance, so loadAfterInit must run first.
 */
package com.obraren.sceneadsdk.baiducore.loader;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import strings.codec.runtime.StringDecoder;

/**
 * 百度联盟 全屏视频广告加载类
 */
public class BaiduFullScreenAd extends BaiduBaseLoader {

    /**
     * Created in loadAfterInit. doShow uses it without a null check, so show must come after
     * loading.
     */
    private FullScreenVideoAd fullScreenAd;

    public BaiduFullScreenAd(Context applicationContext, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(applicationContext, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (fullScreenAd != null) {
            // Reports the loss with the getEcpmTag value. This is skipped when no ad was ever
            // created.
            fullScreenAd.biddingFail(getEcpmTag());
        }
    }

    @Override
    protected void doShow(Activity activity) {
        fullScreenAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAfterInit() {
        // fullScreenAd is assigned before load() is called, so callbacks set off by loading can
        // read it.
        fullScreenAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                // This callback, not onAdLoaded, is the success point: the price and onAdLoaded
                // both wait until the video has downloaded.
                if (isBidding()) {
                    //可竞价时把价格返回给管理
                    setCurADSourceEcpmPrice(parseEcpm(fullScreenAd.getECPMLevel()));
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                // A failed video download ends this source's attempt in the same way as an SDK
                // load failure.
                loadFailStat(StringDecoder.decode(""));
                loadNext();
            }

            @Override
            public void playCompletion() {
                //播放完毕回调
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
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
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // playScale is not read, so closing is reported the same way at any point in
                    // playback.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // As with close, playScale is ignored, and every skip is forwarded as a
                    // skipped video.
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logged; load success is signalled from onVideoDownloadSuccess instead.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // The show event is forwarded first. Then, when bidding, the win is reported with
                // the ad's own eCPM level.
                if (isBidding() && fullScreenAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId + StringDecoder.decode("")
                            + fullScreenAd.getECPMLevel());
                    fullScreenAd.biddingSuccess(fullScreenAd.getECPMLevel());
                }
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + message);
                // The SDK message is used unchanged as the failure reason, with no error code
                // added.
                loadFailStat(message);
                loadNext();
            }
        }, false);
        //加载广告
        fullScreenAd.load();

    }
}
