/*
 * Loads a splash-screen ad through the KsAdSDK load manager and shows it by asking the ad for a
 * view and adding that view to the banner container. The load stores a single ad and fires
 * adListener.onAdLoaded, while a failure runs loadNext and then loadFailStat. The interaction
 * listener is passed to getView at show time, so show, click, end, skip and error are reported
 * only for views built in showSplashView. getAdvertisersInformation reads the first AdInfo from
 * the ad's AdTemplate by reflection.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class KsSplashAdapter extends KuaishouBaseLoader {

    /**
     * The single ad from the last successful load, or null before any load succeeds.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The activity is not checked for null here; it is passed on to splashAd.getView.
        if (splashAd == null || params == null || params.getBannerContainer() == null) {
            return;
        }
        showSplashView(activity, params.getBannerContainer());
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the runtime class of splashAd. A missing field or a null
        // splashAd throws through throws Throwable.
        Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        // Only the first AdInfo of the template is returned. A null template or an empty list
        // gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        runIfSdkReady(this::loadSplashAd);
    }

    private void loadSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {

            // The reported ad count is ignored. Only onSplashScreenAdLoad stores the ad.
            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + splashScreenAd);
                // The callback delivers one ad rather than a list, so null is the only no-fill
                // case.
                if (splashScreenAd == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // 其中splashScreenAd即是广告填充内容
                splashAd = splashScreenAd;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }
        });
    }

    private void showSplashView(Activity activity, ViewGroup container) {
        // Each call builds the view with a new listener passed to getView, which maps the SDK show
        // events onto adListener.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }


            @Override
            public void onAdShowEnd() {
                // A normal end is reported as onAdClosed. onSkippedAd does the same, so adListener
                // cannot tell the two apart.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // The show error code and extra text are logged and then forwarded only as
                // onAdShowFailed.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowStart() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // A null view from the SDK is not added, and no failure is reported in that case.
        if (view != null) {
            container.addView(view);
        }
    }

    /**
     * Constant true: this adapter reports that it supports eCPM calculation.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
