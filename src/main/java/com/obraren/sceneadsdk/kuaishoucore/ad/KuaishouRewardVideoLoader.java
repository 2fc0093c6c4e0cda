/*
 * Reward video loader for KsAdSDK. Loading goes through runIfSdkReady, requests ads for this
 * loader's scene, keeps the first result in rewardVideoAd and reports onAdLoaded. Errors and empty
 * results move on to the next loader with a failure stat. doShow depends on that earlier load: it
 * attaches an interaction listener that maps KsAdSDK playback events onto IAdListener callbacks,
 * then plays the ad in portrait.
 */
package com.obraren.sceneadsdk.kuaishoucore.ad;

import android.app.Activity;
import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

import java.util.List;

public class KuaishouRewardVideoLoader extends KuaishouBaseLoader {

    /**
     * Set only by a successful load and read by doShow.
     */
    private KsRewardVideoAd rewardVideoAd;

    public KuaishouRewardVideoLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInitNormalOrS2S() {
        runIfSdkReady(this::loadRewardVideoAd);
    }

    private void loadRewardVideoAd() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // loadNext comes before the failure stat, matching the base class's not-ready
                // path.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            // Left empty; the ad is taken from onRewardVideoAdLoad instead.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                // An empty list or a null first entry counts as a failed load, and only element 0
                // is used even when more ads come back.
                if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                rewardVideoAd = adList.get(0);
                // Loaded state is reported only when a listener is set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Returns without showing if nothing is loaded, the ad reports it is not enabled, or no
        // activity is given; no show failure is recorded in these cases.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
            return;
        }
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onPageDismiss() {
                // Closing the page reports reward finish and then close, in that order.
                adListener.onRewardFinish();
                adListener.onAdClosed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // A play error records a show failure but sends no IAdListener callback.
                showFailStat(code + StringDecoder.decode("") + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                adListener.onVideoFinish();
            }

            @Override
            public void onVideoPlayStart() {
                // onAdShowed fires when the video starts playing, not when the page opens.
                adListener.onAdShowed();
            }

            @Override
            public void onRewardVerify() {
                // The SDK's reward verification is reported as onStimulateSuccess.
                adListener.onStimulateSuccess();
            }
        });
        // showLandscape(false) plays the ad in portrait.
        rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).build());
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that ECPM can be computed for this loader.
        return true;
    }
}
