/*
 * Loads a toutiao interaction ad with the base class's screen-sized slot and shows it in an
 * Activity. There is no render step here: adListener hears onAdLoaded as soon as the ad arrives,
 * after request ids, the download listener and the interaction listener are attached. doShow
 * reattaches the saved listener before showing.
 */
package com.obraren.sceneadsdk.toutiao;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 插屏
 */
public class TtInteractionAdLoader extends BiddingTtAdLoader {

    private TTInteractionAd interactionAd;

    public TtInteractionAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        // createAdSlot carries bidToken when the bidding reply stored one.
        createAdNative().loadInteractionAd(createAdSlot(), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                // Here the next loader is tried before the failure is recorded, the reverse of the
                // express loader's order.
                loadNext();
                loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // Kept for doShow, which does nothing while this is null.
                interactionAd = ttInteractionAd;
                bindStatisticsRequestIds(interactionAd.getMediaExtraInfo());
                interactionAd.setDownloadListener(new AdDownloadListener(TtInteractionAdLoader.this));
                // Stored in a field so doShow can attach the same listener again before showing.
                interactionListener = new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                };
                ttInteractionAd.setAdInteractionListener(interactionListener);

                // Loaded is reported right away, since this loader has no render step.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });

    }

    private TTInteractionAd.AdInteractionListener interactionListener;

    @Override
    protected void doShow(Activity activity) {
        // Does nothing before a load or without an Activity.
        if (interactionAd == null || activity == null) {
            return;
        }
        interactionAd.setAdInteractionListener(interactionListener);
        interactionAd.showInteractionAd(activity);
    }

    @Override
    protected String getBiddingToken() {
        // Built from the same slot as the plain load, so renderControlEnabled and any stored
        // bidToken also shape the token.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 2);
    }
}
