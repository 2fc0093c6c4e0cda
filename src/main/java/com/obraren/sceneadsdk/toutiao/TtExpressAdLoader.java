/*
 * Loads a toutiao express interaction ad, renders it and shows it in an Activity.
 * loadAfterInitNormalOrS2S builds a slot with a fixed width and a height that depends on adStyle,
 * keeps the first returned ad, attaches listeners and calls render; adListener hears onAdLoaded
 * only after rendering succeeds. doShow reattaches the listeners saved at load time before
 * showing, and destroy releases the ad. getAdvertisersInformation reads advertiser data from the
 * ad through reflection for the base class's setAdvertisersEvent.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
 * 模板插屏
 */
public class TtExpressAdLoader extends BiddingTtAdLoader {

    /**
     * Set by a successful load and cleared by destroy; doShow and getAdvertisersInformation depend
     * on it.
     */
    private TTNativeExpressAd nativeExpressAd;

    public TtExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        // adStyle picks the template height in calculateExpressHeight, so it must be set before
        // any slot is built.
        adStyle = positionConfigItem.getAdStyle();
    }

    private AdSlot createExpressAdSlot() {
        // Width is fixed at 350, so the height comes from adStyle alone; the image size below is
        // fixed at 640 by 320.
        int expressViewWidth = 350;
        int expressViewHeight = calculateExpressHeight(expressViewWidth);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320);
        // The bid token is attached only when one is stored and non-empty.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        return builder.build();
    }

    private int adStyle;

    // 按广告样式计算模板高度
    private int calculateExpressHeight(int expressViewWidth) {
        // Integer arithmetic with width 350: style 52 gives 350, style 53 gives 175 * 3 = 525,
        // style 54 gives 116 * 2 = 232 because the division truncates first, and any other style
        // gives 0.
        if (adStyle == 52) {
            return expressViewWidth;
        } else if (adStyle == 53) {
            return expressViewWidth / 2 * 3;
        } else if (adStyle == 54) {
            return expressViewWidth / 3 * 2;
        }
        return 0;
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        AdSlot adSlot = createExpressAdSlot();
        TTAdNative ttAdNative = createAdNative();
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorId, String message) {
                // SDK errors are recorded as failures before the next loader is tried.
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorId + StringDecoder.decode("") + message);
                loadFailStat(errorId + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result moves on without a failure stat.
                if (list == null || list.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is kept, matching the slot's ad count of 1.
                nativeExpressAd = list.get(0);
                bindStatisticsRequestIds(nativeExpressAd.getMediaExtraInfo());
                nativeExpressAd.setDownloadListener(new AdDownloadListener(TtExpressAdLoader.this));
                // Kept in a field so doShow can attach the same listener again.
                expressInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported here, after rendering, not when the ad arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + msg);
                        // A render failure moves to the next loader without recording a failure
                        // stat.
                        loadNext();
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                nativeExpressAd.setExpressInteractionListener(expressInteractionListener);
                // Rendering starts right after the listeners are set; its result arrives in
                // onRenderSuccess or onRenderFail.
                nativeExpressAd.render();
            }
        };
        ttAdNative.loadInteractionExpressAd(adSlot, listener);

    }

    private TTNativeExpressAd.AdInteractionListener expressInteractionListener;

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the ad is destroyed and cleared so later doShow calls do
        // nothing.
        super.destroy();
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad and calls a no-argument method on it; if nativeExpressAd
        // is null or the field or method is absent, the exception reaches the catch in
        // setAdvertisersEvent.
        Field innerAdField = nativeExpressAd.getClass().getDeclaredField(StringDecoder.decode(""));
        innerAdField.setAccessible(true);
        Object innerAd = innerAdField.get(nativeExpressAd);
        Method getExtraInfo = innerAd.getClass().getDeclaredMethod(StringDecoder.decode(""), new Class[0]);
        return (JSONObject) getExtraInfo.invoke(innerAd);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing before a load or without an Activity does nothing.
        if (nativeExpressAd == null || activity == null) {
            return;
        }
        // Listeners are set again before showing so callbacks reach this loader.
        nativeExpressAd.setDownloadListener(new AdDownloadListener(TtExpressAdLoader.this));
        nativeExpressAd.setExpressInteractionListener(expressInteractionListener);
        nativeExpressAd.showInteractionExpressAd(activity);
    }

    @Override
    protected String getBiddingToken() {
        // The token is built from the same express slot as the plain load, including bidToken if
        // one is already stored.
        return TTAdSdk.getAdManager().getBiddingToken(createExpressAdSlot(), true, 2);
    }
}
