/*
 * Loads and shows a full-screen interstitial video through the SDK's UnifiedInterstitialAD, acting
 * as one GdtAdLoader in a chain of ad sources. loadAfterInitNormalOrS2S needs an Activity. It
 * builds the listener, creates interstitialAd with or without s2sToken, and starts the load. The
 * listener then reports price, load, exposure, click, video completion and close to the shared
 * adListener, or hands control to the next loader on failure. interstitialAd is assigned only by
 * that load, so doShow, the bid notifications and destroy do nothing while it is still null.
 */
package com.obraren.sceneadsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import strings.codec.runtime.StringDecoder;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class GdtInterstitialVideoWorker extends GdtAdLoader {
    /**
     * Assigned in loadAfterInitNormalOrS2S before loadFullScreenAD runs, so the anonymous
     * listeners can read it back when the SDK calls them; stays null if the Activity check fails.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Reaches the advertiser JSONObject by following a chain of five fields through ReflectUtils.
     * The first field is read on the class two levels above the ad's runtime class, the next three
     * on each intermediate object's own runtime class, and the last on the superclass of the final
     * holder. Each hop's declaring class is fixed here, so the walk depends on the SDK's internal
     * class layout and needs interstitialAd to have been created by a load.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Object adLoaderInterface = ReflectUtils.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object bridge = ReflectUtils.getFieldValue(adLoaderInterface, adLoaderInterface.getClass(), StringDecoder.decode(""));
        Object iInterstitialAdInterface = ReflectUtils.getFieldValue(bridge, bridge.getClass(), StringDecoder.decode(""));
        Object interstitialData = ReflectUtils.getFieldValue(iInterstitialAdInterface, iInterstitialAdInterface.getClass(), StringDecoder.decode(""));
        return (JSONObject) ReflectUtils.getFieldValue(interstitialData, interstitialData.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK ad is released if a load created one.
        super.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void sendWinNotification() {
        // Passes lossAdLoaderEcpmFen, a price held in the base class, as the win price reported to
        // the SDK.
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(lossAdLoaderEcpmFen);
        }
    }

    @Override
    protected void sendLossNotification(String adLoaderSourceType, int winCpm) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("") + adLoaderSourceType + StringDecoder.decode("") + winCpm);
            interstitialAd.sendLossNotification(winCpm, 1, adLoaderSourceType);
        }
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // The interstitial constructor takes an Activity, so without one this loader fails at
        // once. It logs, lets the next source try via loadNext, records the failure with
        // loadFailStat, and shows a toast only when AdContext reports debug mode; returning here
        // leaves interstitialAd unassigned.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);

            if (AdContext.getInstance().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // These callbacks arrive after loadFullScreenAD, by which time interstitialAd has been
        // assigned below, so they can dereference it directly.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // The price and level are recorded before loadSucceed and onAdLoaded, so anything
                // reacting to the load already sees this ad's eCPM.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has arrived; of its callbacks
                // only onVideoComplete reaches adListener, the rest just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        LogUtils.logi(null, StringDecoder.decode("") + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, StringDecoder.decode("")
                                + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports a loss with no winner type and zero price before moving on; loadNext
                // then lets the next source try and loadFailStat records the error code joined
                // with the message.
                notifyLoss("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    // Close is reported as onRewardFinish followed by onAdClosed, so listeners see
                    // the finish before the close.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // TextUtils.isEmpty treats null and empty alike, so both pick the plain constructor; any
        // token picks the constructor that takes it, with its fourth argument passed as null.
        if (TextUtils.isEmpty(s2sToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, s2sToken);
        }
        // Asynchronous; the outcome comes back through onADReceive or onNoAD on the listener
        // above.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
