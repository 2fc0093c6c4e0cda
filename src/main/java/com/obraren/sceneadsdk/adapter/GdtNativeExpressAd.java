/*
 * Loads one native express ad from the GDT SDK, forwards its events to the shared IAdListener, and
 * later places the ad view into the caller's banner container. loadAfterInitNormalOrS2S builds the
 * SDK listener, sizes the ad from the container width and requests a single ad. The listener keeps
 * the first returned view in expressView, which the show, bidding-notification, reflection and
 * cleanup methods all read afterwards. Most of those methods do nothing while no ad has loaded,
 * but getAdvertisersInformation expects expressView to be set.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import strings.codec.runtime.StringDecoder;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.controller.AdViewRemoveHandle;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeExpressAd extends GdtAdLoader {

    /**
     * The first view from the latest successful load. It is null until onADLoaded gets a non-empty
     * list, and it is shared by doShow, the win and loss notifications and destroyView.
     */
    private NativeExpressADView expressView;

    public GdtNativeExpressAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                              IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        NativeExpressAD nativeExpressAD;
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // On a failed request, a loss is reported with an empty source, zero price and
                // reason 3. Then the next source is tried, and only after that is the error code
                // and message recorded for stats.
                notifyLoss("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list also moves on to the next loader, but unlike onNoAD it
                // reports no loss and records no failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first view is kept, which matches the request for exactly one ad in
                // loadAD(1).
                expressView = list.get(0);
                AdData adData = expressView.getBoundData();
                // The price is updated only when the SDK has bound data to the view; otherwise the
                // base class keeps its previous price.
                if (adData != null) {
                    updateEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                }
                // loadSucceed is set before the callback, so code run from onAdLoaded already sees
                // the loader as succeeded.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Render failure is only logged; it changes neither load state nor listener
                // events.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // The ad counts as shown on exposure, not on render success.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        };

        // The activity is preferred as the SDK context, with the application as the fallback; a
        // ContextWrapper variable can hold either.
        ContextWrapper context = this.activity;
        if (context == null) {
            context = this.application;
        }

        // 320 dp is the width used when there is no container or it has no laid-out width yet. For
        // example, a 1080 px container with 30 px padding on each side leaves 1020 px, which
        // becomes 340 dp at density 3.
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int width = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (width > 0) {
                adWidth = SizeUtils.px2dp(width);
            }
        }

        // Without an s2s token the plain constructor is used; otherwise the token goes to the
        // server-to-server overload. In both cases the height is WRAP_CONTENT, so the SDK decides
        // it.
        if (TextUtils.isEmpty(s2sToken)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT), positionId, listener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT), positionId, listener, s2sToken);
        }
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only once: if it already has a parent, or there is no params or banner
        // container, nothing happens.
        if (expressView != null && expressView.getParent() == null) {
            if (params != null) {
                ViewGroup adContainer = params.getBannerContainer();
                if (adContainer != null) {
                    // render() is started before the view is attached. Render results only reach
                    // the log callbacks above.
                    expressView.render();

                    // The wrapper FrameLayout spans the container's width and centres the
                    // wrap-content ad view inside it, so the ad sits centred horizontally.
                    FrameLayout parent = new FrameLayout(activity);

                    FrameLayout.LayoutParams reallyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    reallyParams.gravity = Gravity.CENTER;
                    parent.addView(expressView, reallyParams);

                    FrameLayout.LayoutParams parentReallyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parentReallyParams.gravity = Gravity.CENTER;
                    adContainer.addView(parent, parentReallyParams);

                    // The wrapper and ad view are registered together with destroyView as the
                    // callback, so the SDK view can be destroyed through that handle.
                    AdViewRemoveHandle.regAdView(parent, expressView, this::destroyView);
                }
            }
        }
    }

    // Reads the advertiser info JSON out of the SDK's internal objects by reflection.
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Each step reads a private field from the object found by the previous step. The chain
        // runs from view to delegate to ad to data, and the JSON is finally read from a field
        // declared on the data object's superclass. If any link is null, the next step throws.
        Object delegate = ReflectUtils.getFieldValue(expressView, expressView.getClass(), StringDecoder.decode(""));
        Object ad = ReflectUtils.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(""));
        Object adData = ReflectUtils.getFieldValue(ad, ad.getClass(), StringDecoder.decode(""));
        return (JSONObject) ReflectUtils.getFieldValue(adData, adData.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void sendWinNotification() {
        if (expressView != null) {
            // The SDK is told it won, and is given the base class's lossAdLoaderEcpmFen value.
            // Nothing happens before a load.
            expressView.sendWinNotification(lossAdLoaderEcpmFen);
        }
    }

    @Override
    protected void sendLossNotification(String source, int winEcpm) {
        if (expressView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + source + StringDecoder.decode("") + winEcpm);
            // The loss report passes the winning price, reason 1 and the winning source name.
            // Before any load, nothing is sent or logged.
            expressView.sendLossNotification(winEcpm, 1, source);
        }
    }

    private void destroyView() {
        if (expressView != null) {
            expressView.destroy();
        }
    }

    /**
     * ECPM is supported because onADLoaded takes the price from the view's bound AdData.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
