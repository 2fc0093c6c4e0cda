/*
 * Loads and shows one template banner ad through the bytedance open ad SDK for a bidding loader.
 * loadAfterInitNormalOrS2S builds a slot sized to the banner container and requests a banner. On
 * load it keeps the first ad, binds request ids, attaches download and interaction listeners and
 * starts rendering. A render success reports the ad as loaded, while a load error, an empty result
 * or a render failure moves on with loadNext. doShow later reattaches the same listener and adds
 * the ad view to the container, and onDestroy releases the ad.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ExpressBannerAd2 extends BiddingTtAdLoader {

    /**
     * Set only by a successful load and read by doShow, getAdvertisersInformation and onDestroy;
     * null before loading and after onDestroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept in a field so doShow can attach the same callbacks again before adding the view.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    /**
     * Sent as the expected template height in dp; it stays 0 unless something else assigns it.
     */
    protected int bannerHeight = 0;

    public ExpressBannerAd2(Context context,
                            AdSource sourceConfig,
                            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                            AdWorkerParams params, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Class<?> clazz = expressAd.getClass();
        // getDeclaredField searches only the exact runtime class, so a missing field throws
        // NoSuchFieldException, which the throws clause passes to the caller; a loaded expressAd
        // is required.
        Field mNativeBannerAd = clazz.getDeclaredField(StringDecoder.decode(""));
        mNativeBannerAd.setAccessible(true);
        Object nativeBannerAd = mNativeBannerAd.get(expressAd);
        // Calls a no-argument method, found by a decoded name, on the inner object and casts its
        // result to JSONObject.
        Method getExtraInfo = nativeBannerAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getExtraInfo.invoke(nativeBannerAd);
    }

    @Override
    protected String getBiddingToken() {
        // Builds the token from the same slot that loading uses, so the container width and any
        // existing bid token match the request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot();
        //请求广告
        createAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Records the code and message joined by a decoded separator, then hands off to
                // the next source.
                loadFailStat(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list also moves on, but unlike an error it records no fail stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, matching the slot's ad count of 1.
                expressAd = ads.get(0);
                bindStatisticsRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAd2.this));
                //设置广告渲染监听
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Clears the inherited click and show-notify flags each time the ad is
                        // shown.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Render failure passes control on without ever reporting onAdLoaded.
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only here, after rendering, not when the ad data
                        // arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                };
                // Render must come after the listener is set, or the render success and failure
                // callbacks would be lost.
                expressAd.setExpressInteractionListener(expressInteractionListener);

                //调用render开始渲染广告
                expressAd.render();
            }
        });
    }

    private AdSlot buildAdSlot() {
        // Fallback width in dp, used when there is no container or its inner width is not
        // positive, e.g. a container not yet laid out reports width 0, so 320 is kept.
        int expressViewWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int width = bannerContainer.getWidth();
            width -= bannerContainer.getPaddingLeft();
            width -= bannerContainer.getPaddingRight();
            if (width > 0) {
                // Inner width in pixels (width minus left and right padding) converted to dp,
                // since the slot takes dp.
                expressViewWidth = PxUtils.px2dip(width);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, bannerHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);

        // The bid is attached only when a token exists; without one the request is a normal load.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        return builder.build();
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns if nothing is loaded or the view already has a parent; adding a view that has a
        // parent would make addView throw IllegalStateException.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            return;
        }
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // Listeners are set again so callbacks during display reach this loader.
        expressAd.setDownloadListener(new AdDownloadListener(this));
        expressAd.setExpressInteractionListener(expressInteractionListener);
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (expressAd != null) {
                    // Dislike detaches the view from its container but does not destroy the ad,
                    // then reports closed.
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        // Adds the view with default layout params; doShow has no effect again while the view
        // stays attached.
        params.getBannerContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    protected void onDestroy() {
        // After release the field is nulled, so a later doShow returns early.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
