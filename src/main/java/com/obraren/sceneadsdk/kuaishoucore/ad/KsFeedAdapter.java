/*
 * Loads one feed ad through the KsAdSDK load manager, sized to the banner container when that
 * container has a width, and shows it by adding its view to that container. The request is built
 * in loadAfterInitNormalOrS2S and run through runIfSdkReady. On success the first ad is muted,
 * given a listener and stored, and then adListener.onAdLoaded fires. On failure loadNext and
 * loadFailStat run. doShow and getAdvertisersInformation depend on feedAd having been set by a
 * successful load.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdapter extends KuaishouBaseLoader {

    /**
     * First ad from the last successful load, or null before any.
     */
    private KsFeedAd feedAd;
    /**
     * Stored so doShow can reattach the same listener before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity there is no view to build.
        if (feedAd == null || activity == null) {
            return;
        }
        View view = feedAd.getFeedView(activity);
        // The view is added only while it has no parent, which avoids the IllegalStateException
        // from addView and makes a repeated doShow do nothing.
        if (view.getParent() == null && params != null && params.getBannerContainer() != null) {
            feedAd.setAdInteractionListener(interactionListener);
            params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Unlike the draw adapter, the field value is cast directly to AdInfo, so it must be an
        // AdInfo or null. Any other type throws ClassCastException, and a null feedAd throws
        // NullPointerException.
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        return (AdInfo) field.get(feedAd);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // The builder is created once per load and captured by the lambda below, so the count and
        // width set here are what the request carries.
        KsScene.Builder builder = buildSceneBuilder();
        // 需要的广告数量
        builder.adNum(1);
        // 按容器宽度设置广告宽度
        if (params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            // getWidth returns 0 before the container has been laid out, and then no width is set
            // on the request. For example, a container 1080 pixels wide requests width 1080.
            if (width != 0) {
                builder.width(width);
            }
        }
        runIfSdkReady(() -> loadFeedAd(builder));
    }

    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                // A null list, an empty list or a null first element are treated as no fill. Only
                // the first ad is used.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                //list即是广告对象列表
                feedAd = list.get(0);
                //关闭广告视频的声音
                feedAd.setVideoSoundEnable(false);
                // A new listener per load. It forwards click, show and dislike to adListener.
                interactionListener = new KsFeedAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    // Dislike is forwarded as onAdClosed. adListener receives no separate dislike
                    // event.
                    @Override
                    public void onDislikeClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    // Download tip dialog events are ignored.
                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                };
                feedAd.setAdInteractionListener(interactionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The failure is logged, then loadNext runs before loadFailStat. The stat text
                // joins the code and message with a fixed string between them.
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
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
