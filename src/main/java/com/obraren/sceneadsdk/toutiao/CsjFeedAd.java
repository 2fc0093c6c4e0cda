/*
 * Loads one feed ad through the ad SDK for a configured position and hands it to the base loader's
 * shared native-ad flow. loadAfterInitNormalOrS2S builds a slot and requests feed ads. It keeps
 * the first result in feedAd, wraps it in NativeAdData and reports the load. An error or an empty
 * list falls through to loadNext instead. Showing uses template rendering, destroy releases the
 * stored ad, and getBiddingToken reuses the same slot builder, so bid and normal requests describe
 * the same slot.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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
 *
 * 信息流模板
 */
public class CsjFeedAd extends BiddingTtAdLoader {

    /**
     * 信息流对象
     */
    private TTFeedAd feedAd;

    public CsjFeedAd(Context context, AdSource adSource,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener listener, AdWorkerParams params,
                       String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
        // Set in the constructor, before any slot is built, so every buildAdSlot call from this
        // loader asks for render control.
        renderControlEnabled = true;//可设置模板广告
    }

    /**
     * Builds a request for exactly one ad, with a 640x320 image size and vertical orientation. The
     * reward callback user id and the extra data come from the base loader.
     */
    private AdSlot buildAdSlot() {
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())//设置广告回调 userid
                .setMediaExtra(makeRewardCallbackExtraData())//用户自定义扩展数据
                .setOrientation(TTAdConstant.VERTICAL);

        if(renderControlEnabled){
            builder.supportRenderControl();
        }

        // The token is attached only when non-empty, so a non-bidding load sends a plain slot from
        // the same builder.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken); //竞价广告需要
        }
        return builder.build();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // The field is looked up on the superclass of the runtime ad object, not on its own class.
        // A missing field or method throws, and the throws clause passes that to the caller.
        Class<?> version320UpClass = feedAd.getClass().getSuperclass();
        Field mediaExtraField = version320UpClass.getDeclaredField(StringDecoder.decode(""));
        mediaExtraField.setAccessible(true);
        Object mediaExtra = mediaExtraField.get(feedAd);
        Method getMapMethod = mediaExtra.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getMapMethod.invoke(mediaExtra);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (feedAd != null) {
            // Runs after super.destroy. Clearing the field means a second destroy call skips the
            // release.
            feedAd.destroy();
            feedAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();//模板渲染方式
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        createAdNative().loadFeedAd(buildAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errCode + StringDecoder.decode("") + errMsg);
                // A failed request moves on to the next source and records the code and message
                // joined into one failure string.
                loadNext();
                loadFailStat(errCode + StringDecoder.decode("") + errMsg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // A null or empty list moves on to the next source without calling loadFailStat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, matching the count of 1 requested in buildAdSlot.
                feedAd = ads.get(0);
                nativeAdData = new NativeAdData(feedAd, adListener, CsjFeedAd.this);

                // Media extra info is handled after NativeAdData is built and before onAdLoaded
                // fires.
                handleMediaExtraInfo(ads.get(0).getMediaExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
    @Override
    protected String getBiddingToken() {
        // Builds a fresh slot with the same settings a load uses, so the token fits the request
        // later sent with withBid.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 5);
    }
}
