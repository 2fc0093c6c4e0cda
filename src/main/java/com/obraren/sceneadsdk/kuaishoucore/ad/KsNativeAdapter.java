/*
 * Loads one native ad through the KsAdSDK load manager and wraps it in a KsNativeAdData stored in
 * the inherited nativeAdData field. Showing is delegated to the inherited renderNativeView, so
 * this class itself only loads the ad and exposes its AdInfo. A failure runs loadNext and then
 * loadFailStat.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.KsNativeAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdapter extends KuaishouBaseLoader {

    /**
     * First ad from the last successful load. getAdvertisersInformation reads it by reflection.
     */
    private KsNativeAd nativeAd;

    public KsNativeAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity argument is not used here, and no null check is done before rendering.
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The field value is cast directly to AdInfo. A missing field, another type or a null
        // nativeAd throws to the caller.
        Field field = nativeAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        return (AdInfo) field.get(nativeAd);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        runIfSdkReady(this::loadNativeAd);
    }

    private void loadNativeAd() {
        KsAdSDK.getLoadManager().loadNativeAd(buildSceneBuilder().build(), new KsLoadManager.NativeAdListener() {

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                //加载失败或广告为空
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // 其中list.get(0)即是广告填充内容
                nativeAd = list.get(0);

                // nativeAdData is set before onAdLoaded fires, so it is already filled when the
                // load is reported. Each successful load replaces it.
                nativeAdData = new KsNativeAdData(nativeAd, adListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only a fixed message is logged. The code and message go into the stat text,
                // after loadNext has run.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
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

}
