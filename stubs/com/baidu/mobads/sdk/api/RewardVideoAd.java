// Stand-in for the Baidu ad SDK's RewardVideoAd: load answers through the listener (an error when the ad
// place id is empty), show plays the ad through shown, clicked, completed, reward verified and closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends StandInAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean option) {
        super(placeId);
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        // the stand-in downloads no apps, so there is nothing to confirm
    }

    public void load() {
        if (noPlaceId()) {
            listener.onAdFailed(NO_PLACE_ID_MSG);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdShow();
        listener.onAdClick();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);

        void onAdSkip(float playScale);

        void onAdClose(float playScale);
    }
}
