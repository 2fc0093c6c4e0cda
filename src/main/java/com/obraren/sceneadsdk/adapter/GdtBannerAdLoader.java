/*
 * Loads GDT banner ads through UnifiedBannerView on top of GdtAdLoader. loadAfterInitNormalOrS2S
 * creates and loads the view, using s2sToken when the bid path set one. Its listener passes the
 * price and the load, show, click and close events on to adListener; on no fill it reports the
 * loss and moves to the next loader only once. doShow places the loaded view in the container from
 * params and ties the loader's destroy to the view being removed, while getAdvertisersInformation
 * reads internal SDK fields to supply statistics JSON.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.controller.AdViewRemoveHandle;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 广点通banner广告
 *
 */
public class GdtBannerAdLoader extends GdtAdLoader {

    private UnifiedBannerView bannerView;

    /**
     * Makes sure the loss report, loadNext and fail statistics run at most once, even if onNoAD
     * fires again.
     */
    private boolean noAdReported;

    public GdtBannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                             IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
            // Walks a fixed chain of private fields by reflection, some looked up on superclasses;
            // a null at any step throws at the next getClass call, and setAdvertisersEvent catches
            // it.
            Object o_a = ReflectUtils.getFieldValue(bannerView, bannerView.getClass(), StringDecoder.decode(""));
            Object o_b = ReflectUtils.getFieldValue(o_a, o_a.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
            Object o_c = ReflectUtils.getFieldValue(o_b, o_b.getClass(), StringDecoder.decode(""));
            Object o_d = ReflectUtils.getFieldValue(o_c, o_c.getClass(), StringDecoder.decode(""));
            Object o_e = ReflectUtils.getFieldValue(o_d, o_d.getClass().getSuperclass(), StringDecoder.decode(""));
            Object o_f = ReflectUtils.getFieldValue(o_e, o_e.getClass(), StringDecoder.decode(""));
            Object o_g = ReflectUtils.getFieldValue(o_f, o_f.getClass(), StringDecoder.decode(""));
            Object o_h = ReflectUtils.getFieldValue(o_g, o_g.getClass(), StringDecoder.decode(""));
            Object o_i = ReflectUtils.getFieldValue(o_h, o_h.getClass(), StringDecoder.decode(""));
            return (JSONObject) ReflectUtils.getFieldValue(o_i, o_i.getClass(), StringDecoder.decode(""));
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // The banner view needs an activity, so without one the load fails at once and moves on;
        // debug builds also show a toast.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            //失败 加自加载
            loadNext();
            loadFailStat(msg);
            if (AdContext.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The price is recorded before onAdLoaded fires, so it is already set when the
                // listener reacts to the load.
                updateEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorCode());

                if (!noAdReported) {
                    // Loss reason 3 is sent with no winner source and zero price.
                    notifyLoss("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    noAdReported = true;
                }
            }
        };
        // A token from the server bid selects the S2S constructor.
        if (TextUtils.isEmpty(s2sToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, unifiedBannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, unifiedBannerADListener, null, s2sToken);
        }
        // 0 turns off the SDK's automatic rotation, so the view keeps showing the ad that was
        // loaded.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtils.logi(null, StringDecoder.decode(""));
        // bannerView stays null when loading stopped before the view was created.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity showActivity) {
        if (bannerView != null && params != null) {
            // The parent check stops repeated shows from adding the view twice; AdViewRemoveHandle
            // is given the container, the view and a callback that destroys this loader.
            if (params.getBannerContainer() != null && bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                AdViewRemoveHandle.regAdView(params.getBannerContainer(), bannerView, () -> {
                    destroy();
                });
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void sendWinNotification() {
        if (bannerView != null) {
            // Reports the runner-up's price in fen to the SDK as the win price.
            bannerView.sendWinNotification(lossAdLoaderEcpmFen);
        }
    }

    @Override
    protected void sendLossNotification(String source, int winEcmp) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + source + StringDecoder.decode("") + winEcmp);
            // The SDK is given the winner's price, loss reason 1 and the winner's source label.
            bannerView.sendLossNotification(winEcmp, 1, source);
        }
    }
}
