/*
 * Loads a single native ad through NativeUnifiedAD and wraps it as nativeAdData for the base class
 * to render. loadAfterInitNormalOrS2S uses the application context, so unlike the full-screen
 * workers it needs no Activity. onADLoaded keeps the first result in unifiedAd, records its price
 * and builds a VideoOption from mutedConfig. It then wraps everything in a NativeAdWrapper before
 * signalling onAdLoaded. Bid notifications, resume and destroy act on unifiedAd once it is set,
 * and doShow renders through renderNativeInteraction.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdWorker extends GdtAdLoader {
    /**
     * First ad of the latest successful load; null until onADLoaded receives a non-empty list.
     */
    private NativeUnifiedADData unifiedAd;

    public GdtNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Follows three fields by reflection from the loaded ad down to a JSONObject declared on the
     * superclass of the innermost holder; needs unifiedAd to be set by a load.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Object ad = ReflectUtils.getFieldValue(unifiedAd, unifiedAd.getClass(), StringDecoder.decode(""));
        Object adData = ReflectUtils.getFieldValue(ad, ad.getClass(), StringDecoder.decode(""));
        return (JSONObject) ReflectUtils.getFieldValue(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        renderNativeInteraction(activity);
    }

    @Override
    protected void sendWinNotification() {
        if (unifiedAd != null) {
            unifiedAd.sendWinNotification(lossAdLoaderEcpmFen);
        }
    }

    @Override
    protected void sendLossNotification(String adLoaderSourceType, int winCpm) {
        if (unifiedAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + adLoaderSourceType + StringDecoder.decode("") + winCpm);
            unifiedAd.sendLossNotification(winCpm, 1, adLoaderSourceType);
        }
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list only passes control on with loadNext; unlike onNoAD it
                // sends no loss notice and records no failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first ad is kept, matching the single ad requested by loadData(1).
                    unifiedAd = list.get(0);
                    updateEcpmPrice(unifiedAd.getECPM(), unifiedAd.getECPMLevel());

                    VideoOption videoOption = null;
                    // mutedConfig 0 leaves videoOption null for the wrapper; 1 sets autoplay and
                    // detail page muted; any other nonzero value, for example 2, sets both
                    // unmuted.
                    if (mutedConfig != 0) {
                        boolean autoMute = mutedConfig == 1;
                        videoOption = new VideoOption.Builder()
                                .setAutoPlayMuted(autoMute)
                                .setDetailPageMuted(autoMute)
                                .build();
                    }
                    // The wrapper is built before loadSucceed and onAdLoaded, because doShow and
                    // rendering read nativeAdData.
                    nativeAdData = new NativeAdWrapper(unifiedAd, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports a loss with no winner type and zero price, then logs, lets the next
                // source try and records the code and message.
                notifyLoss("", 0, 3);

                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorCode()
                        + StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        if (TextUtils.isEmpty(s2sToken)) {
            // An empty or null s2sToken picks the plain constructor, any token the constructor
            // that takes it; both use the application context rather than an Activity.
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(application, positionId, listener, s2sToken);
        }
        nativeUnifiedAD.loadData(1);
    }

    @Override
    protected void onDestroy() {
        // Base cleanup first, then the loaded ad is destroyed if one exists.
        super.onDestroy();
        if (unifiedAd != null) unifiedAd.destroy();
    }

    @Override
    protected void onResume() {
        // Resumes the loaded ad after the base class, if a load has produced one.
        super.onResume();
        if (unifiedAd != null) unifiedAd.resume();
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
