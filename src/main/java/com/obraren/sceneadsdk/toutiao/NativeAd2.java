/*
 * Loads a self-rendered native ad through the bytedance open ad SDK and hands it to NativeAdData
 * for display. loadAfterInitNormalOrS2S requests one ad. On success it keeps the first ad, binds
 * request ids, wraps the ad in NativeAdData and reports loaded. An error or an empty result moves
 * on with loadNext and records a fail stat. doShow delegates to the inherited renderNativeView,
 * and destroy releases the native ad before the base cleanup.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class NativeAd2 extends BiddingTtAdLoader {

    /**
     * Set by a successful load; getAdvertisersInformation dereferences it without a null check.
     */
    private TTNativeAd nativeAd;

    public NativeAd2(Context context,
                     AdSource sourceConfig,
                     PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                     AdWorkerParams params, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // The field is looked up on the superclass of the runtime class, because getDeclaredField
        // does not search parent classes.
        Class<?> clazz = nativeAd.getClass().getSuperclass();
        Field mTTFeedAd = clazz.getDeclaredField(StringDecoder.decode(""));
        mTTFeedAd.setAccessible(true);
        Object tTFeedAd = mTTFeedAd.get(nativeAd);
        Method getExtraInfo = tTFeedAd.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getExtraInfo.invoke(tTFeedAd);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        //创建feed广告请求类型参数AdSlot
        AdSlot adSlot = buildAdSlot();
        //请求广告
        createAdNative().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Moves on to the next source first, then records code and message joined by a
                // decoded separator.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null or empty list counts as a failure and records a decoded reason.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                nativeAd = ads.get(0);
                bindStatisticsRequestIds(nativeAd.getMediaExtraInfo());
                // The inherited nativeAdData wraps the ad with the listener and this loader, so
                // rendering and callbacks go through it.
                nativeAdData = new NativeAdData(nativeAd, adListener, NativeAd2.this);
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Releases the ad but leaves the field set, then runs the base destroy.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    private AdSlot buildAdSlot() {
        // Requests one native ad with a 600 by 257 image size and native type 1.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        return builder.build();
    }

    @Override
    protected String getBiddingToken() {
        // Unlike the banner and video loaders, passes false as the second argument.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 1);
    }
}
