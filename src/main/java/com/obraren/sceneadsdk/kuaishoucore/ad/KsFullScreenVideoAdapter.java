/*
 * Loads one full-screen video ad through the KsAdSDK load manager and plays it in portrait when
 * doShow is called. The load only stores the first ad and fires adListener.onAdLoaded; a failure
 * runs loadNext and then loadFailStat. The interaction listener is attached in doShow rather than
 * at load time, so playback events reach adListener only for shows started there. Show start,
 * click, skip, finish and dismiss are mapped onto adListener callbacks, and play errors are only
 * logged.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KuaishouBaseLoader {

    /**
     * Set by a successful load and read by doShow and getAdvertisersInformation.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // isAdEnable is also checked, so an ad the SDK does not report as playable is not shown.
        // In that case doShow returns without any callback, just as it does for a missing ad or
        // activity.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null) {
            return;
        }
        // showLandscape(false) makes playback portrait.
        KsVideoPlayConfig config = new KsVideoPlayConfig
                .Builder()
                .showLandscape(false)
                .build();
        // The listener is set on every doShow, immediately before showFullScreenVideoAd, so that
        // the playback this call starts reports to adListener.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            /**
             * 广告展示
             */
            @Override
            public void onVideoPlayStart() {
                // The start of playback is what reports onAdShowed; there is no separate show
                // callback.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告播放完成
             */
            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 广告播放异常
             */
            @Override
            public void onVideoPlayError(int what, int extra) {
                // Play errors are only logged with their two codes. adListener gets no failure
                // callback.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
            }

            /**
             * 广告关闭
             */
            @Override
            public void onPageDismiss() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // On dismiss, onRewardFinish is sent before onAdClosed, and both are skipped when
                // adListener is null.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            /**
             * 用户跳过广告
             */
            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The field value is cast straight to AdInfo. A missing field, another type or a null
        // fullScreenVideoAd throws to the caller.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        runIfSdkReady(this::loadFullScreenVideoAd);
    }

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {

            // Left empty: only onFullScreenVideoAdLoad stores the ad and reports the load.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> fullScreenVideoAdList) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> fullScreenVideoAdList) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                // A null list, an empty list or a null first element count as no fill. Only the
                // first ad is kept.
                if (fullScreenVideoAdList == null || fullScreenVideoAdList.size() <= 0 || fullScreenVideoAdList.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                // 其中fullScreenVideoAdList.get(0)即是广告填充内容
                fullScreenVideoAd = fullScreenVideoAdList.get(0);
                // Fires only after fullScreenVideoAd is set, so a show triggered by this callback
                // has an ad to play.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // loadNext runs before loadFailStat. The stat text joins the code and message with
                // a fixed string between them.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }
        });
    }

    /**
     * Constant true: this adapter reports that it supports eCPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Among the adapters here, only this one overrides isVideo, and it returns true.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }

}
