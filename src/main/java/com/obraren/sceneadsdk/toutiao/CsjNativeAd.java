/*
 * Loads one native ad through the ad SDK and shows it with the base loader's interaction
 * rendering. The load path builds a slot for a single native ad and keeps the first result. It
 * then records the ad's media extra info and wraps it in NativeAdData before reporting the load.
 * An error or an empty result moves on with loadNext and records a failure. getBiddingToken reuses
 * the same slot builder, and destroy releases the ad before the base class cleans up.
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

/**
 * 穿山甲原生
 */
public class CsjNativeAd extends BiddingTtAdLoader {

    /**
     * 原生对象
     */
    private TTNativeAd nativeAd;

    public CsjNativeAd(Context context, AdSource adSource,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener listener, AdWorkerParams params,
                       String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    private AdSlot buildAdSlot() {
        // Requests one native ad with a 600x257 image size. The value 2 is passed to
        // setNativeAdType as it stands.
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);

        // The token is attached only when non-empty, so one builder serves both plain and bidding
        // loads.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken); //竞价广告需要
        }

        return builder.build();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // Reads the field from the superclass of the runtime ad class. Any reflection failure
        // propagates through the throws clause.
        Class<?> version320UpClass = nativeAd.getClass().getSuperclass();
        Field mediaExtraField = version320UpClass.getDeclaredField(StringDecoder.decode(""));
        mediaExtraField.setAccessible(true);
        Object mediaExtra = mediaExtraField.get(nativeAd);
        Method getMapMethod = mediaExtra.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getMapMethod.invoke(mediaExtra);
    }

    @Override
    public void destroy() {
        // Releases the native ad first, then lets the base class run its own cleanup.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);//交互渲染方式
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        createAdNative().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                loadNext();
                loadFailStat(errCode + StringDecoder.decode("") + errMsg);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // Unlike the feed loader, an empty result here also records a load failure before
                // returning.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                nativeAd = ads.get(0);

                // Media extra info is handled before NativeAdData is built and before onAdLoaded
                // fires.
                handleMediaExtraInfo(nativeAd.getMediaExtraInfo());

                nativeAdData = new NativeAdData(nativeAd, adListener, CsjNativeAd.this);
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected String getBiddingToken() {
        // Builds a fresh slot, so the token request matches the slot later sent with withBid.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }
}
