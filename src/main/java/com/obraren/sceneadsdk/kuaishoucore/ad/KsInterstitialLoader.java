/*
 * Loads and shows a Kuaishou interstitial ad. loadAfterInitNormalOrS2S defers loadAd until the
 * inherited readiness check allows it. loadAd asks the SDK load manager for interstitials, keeps
 * the first one, builds an interaction listener that forwards click, close, show and skip to
 * adListener, and then reports onAdLoaded. doShow later shows the stored ad in an activity, with a
 * play config whose sound may be set from mutedConfig. getAdvertisersInformation reads the ad's
 * template through a private field.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialLoader extends KuaishouBaseLoader {

    /**
     * First ad from the latest successful load; while it is null, doShow does nothing.
     */
    private KsInterstitialAd ksInterstitialAd;
    /**
     * Kept so doShow can attach the same listener again before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // The method reference makes loadAd run only through the inherited runIfSdkReady.
        runIfSdkReady(this::loadAd);
    }

    private void loadAd(){
        // The request comes from the inherited scene builder, and results return on the anonymous
        // listener.
        KsAdSDK.getLoadManager().loadInterstitialAd(buildSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // On error the next source is tried before the load-fail stat is recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + ksInterstitialAds);
                // A null or empty list counts as a failure: the next source is tried and a
                // load-fail stat is recorded, with no call to adListener.
                if (ksInterstitialAds == null || ksInterstitialAds.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // Only the first returned ad is kept; any others are dropped.
                ksInterstitialAd = ksInterstitialAds.get(0);

                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null){
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null){
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        // Page dismissal, video end, video error and video start are only logged
                        // and never reach adListener.
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                };
                // The listener is attached here at load time and again in doShow.
                ksInterstitialAd.setAdInteractionListener(interactionListener);
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs the count the SDK reports; loading continues through
                // onInterstitialAdLoad.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adNumber);
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Needs both a loaded ad and an activity; otherwise nothing is shown and no failure is
        // reported.
        if (ksInterstitialAd != null && activity != null){
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();

            ksInterstitialAd.setAdInteractionListener(interactionListener);

            // mutedConfig 0 keeps the SDK's default sound setting, 1 turns sound off and any other
            // value turns it on; for example, 2 gives setVideoSoundEnable(true).
            if (mutedConfig != 0) {
                videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }

            ksInterstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad's runtime class; getDeclaredField throws
        // NoSuchFieldException if the field is absent, and the throws clause passes that on.
        Field field = ksInterstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(ksInterstitialAd);

        // Returns the first entry of the template's adInfoList, or null when the template is null
        // or the list is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this loader as the INTERACTION source type.
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
