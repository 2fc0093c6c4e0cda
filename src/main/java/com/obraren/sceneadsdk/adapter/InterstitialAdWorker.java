/*
 * Loads and shows a full-screen interstitial through the Tencent ads SDK's unified interstitial
 * class. Loading needs an activity; without one the loader logs, moves on to the next loader and
 * records a failure. Otherwise it builds a listener that forwards receive, exposure, click and
 * close events to the ad listener. It then creates the ad with or without the server-to-server
 * token, applies the muted setting and starts the load. Showing, win and loss reports and destroy
 * all act on the same interstitialAd field and do nothing while it is null.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 插屏广告
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class InterstitialAdWorker extends GdtAdLoader {

    /**
     * 插屏广告
     */
    private UnifiedInterstitialAD interstitialAd;

    // Returns true; the price itself is supplied through updateEcpmPrice when the ad is received.
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    public InterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestParameter, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, requestParameter, sceneAdId);
    }

    // A mutedConfig of 0 leaves the SDK defaults untouched, 1 mutes both autoplay and the detail
    // page, and any other non-zero value sets both unmuted. It runs before the load and again
    // before the show.
    private void applyVideoOption() {
        if (interstitialAd != null && mutedConfig != 0) {
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(mutedConfig == 1)
                    .setDetailPageMuted(mutedConfig == 1)
                    .build();
            interstitialAd.setVideoOption(option);
        }
    }

    /**
     * 反射获取广告主信息
     *
     * @return 包含广告主信息的json数据
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks a fixed chain of fields by reflection down to a JSON object, starting two
        // superclasses above the ad's own class. A null ad, a null value along the chain or a
        // missing field throws, and the declared Throwable passes that to the caller.
        Object unifiedInterstitialADv = ReflectUtils.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object unifiedInterstitialADDelegate = ReflectUtils.getFieldValue(unifiedInterstitialADv, unifiedInterstitialADv.getClass(), StringDecoder.decode(""));
        Object unifiedInterstitialAdInner = ReflectUtils.getFieldValue(unifiedInterstitialADDelegate, unifiedInterstitialADDelegate.getClass(), StringDecoder.decode(""));
        Object uadm = ReflectUtils.getFieldValue(unifiedInterstitialAdInner, unifiedInterstitialAdInner.getClass(), StringDecoder.decode(""));
        Object uadb = ReflectUtils.getFieldValue(uadm, uadm.getClass(), StringDecoder.decode(""));
        Object itl = ReflectUtils.getFieldValue(uadb, uadb.getClass(), StringDecoder.decode(""));
        return (JSONObject) ReflectUtils.getFieldValue(itl, itl.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void sendWinNotification() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(lossAdLoaderEcpmFen);
        }
    }

    @Override
    protected void sendLossNotification(String winSource, int price) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winSource + StringDecoder.decode("") + price);
            interstitialAd.sendLossNotification(price, 1, winSource); // 竞败上报
        }
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // The interstitial is constructed with an activity, so without one this loader ends early.
        // loadNext hands off to the next source before the failure is recorded, and when debug
        // params are on a toast also shows the scene id.
        if (activity == null) {
            String errorMessage = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errorMessage);
            loadNext();
            loadFailStat(errorMessage);
            if (AdContext.getParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMessage, Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }

        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Records the price and level before marking success and notifying, so a listener
                // reading the eCPM in onAdLoaded sees the new value.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            /**
             * 插屏广告渲染成功(用于模版插屏)
             */
            @Override
            public void onRenderSuccess() {

            }

            /**
             * 插屏广告渲染失败(用于模版插屏)
             */
            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            /**
             * 插屏广告打开
             */
            @Override
            public void onADOpened() {

            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adError.getErrorMsg());
                // On no fill, a loss is reported with an empty winner and price 0 before moving to
                // the next loader, and the failure stat joins the error code and message.
                notifyLoss("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };
        // A null or empty s2sToken selects the plain constructor; otherwise the token is passed,
        // with null as the fourth argument.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialListener, null, s2sToken);
        }
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
