/*
 * Loads one draw-style ad through the KsAdSDK load manager and shows it by adding its view to the
 * banner container in the worker params. loadAfterInitNormalOrS2S hands loadDrawAd to
 * runIfSdkReady. On success, the first ad and a new interaction listener are stored in fields and
 * adListener.onAdLoaded fires. On an error or an empty result, loadNext and then loadFailStat run.
 * doShow and getAdvertisersInformation both read drawAd, so they only have an ad to work with
 * after a successful load.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdapter extends KuaishouBaseLoader {

    /**
     * First ad from the last successful load. It is null until then and is replaced by each later
     * successful load.
     */
    private KsDrawAd drawAd;
    /**
     * Kept in a field so doShow can attach the same listener again before adding the view. It
     * forwards show and click to adListener and only logs the video events.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing can be shown before a load has filled drawAd, or without an activity to build
        // the view from.
        if (drawAd == null || activity == null) {
            return;
        }
        View view = drawAd.getDrawView(activity);
        // The view is added only when it has no parent, because ViewGroup.addView throws
        // IllegalStateException for a child that is already attached. A second doShow after a
        // successful add therefore does nothing. A missing params or container also skips the show
        // without any callback.
        if (view.getParent() == null && params != null && params.getBannerContainer() != null) {
            drawAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(drawAd.getDrawView(activity));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the runtime class of drawAd, not its superclasses. A
        // missing field throws NoSuchFieldException and a null drawAd throws NullPointerException,
        // and both reach the caller through throws Throwable. setAccessible lets a non-public
        // field be read.
        Field fieldAdTemplate = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        fieldAdTemplate.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) fieldAdTemplate.get(drawAd);
        AdInfo adInfo = null;
        // The field holds an AdTemplate, and only its first AdInfo is returned. For example, a
        // list of two entries returns entry 0, while a null template or an empty list returns
        // null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        runIfSdkReady(this::loadDrawAd);
    }

    private void loadDrawAd() {
        KsAdSDK.getLoadManager().loadDrawAd(buildSceneBuilder().build(), new KsLoadManager.DrawAdListener() {


            @Override
            public void onError(int code, String msg) {
                // On this failure path loadNext runs before loadFailStat. The stat text joins the
                // SDK code and message with a fixed string between them.
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));

                // A null list, an empty list or a null first element all count as no fill and take
                // the same path as onError. Any ads after the first are ignored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                // list.get(0)即是广告填充内容
                drawAd = list.get(0);

                // A new listener is built on every successful load and replaces the one from the
                // previous ad.
                interactionListener = new KsDrawAd.AdInteractionListener() {

                    /**
                     * 广告展示
                     */
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    /**
                     * 视频开始播放
                     */
                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    /**
                     * 视频播放暂停
                     */
                    @Override
                    public void onVideoPlayPause() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    /**
                     * 视频播放继续
                     */
                    @Override
                    public void onVideoPlayResume() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    /**
                     * 视频播放完成
                     */
                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    /**
                     * 视频播放异常
                     */
                    @Override
                    public void onVideoPlayError() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                };

                // The listener is attached at load time, and doShow sets the same object again
                // just before adding the view.
                drawAd.setAdInteractionListener(interactionListener);

                // onAdLoaded fires only once drawAd and interactionListener are both set, so a
                // caller that shows the ad in response finds them filled.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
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
