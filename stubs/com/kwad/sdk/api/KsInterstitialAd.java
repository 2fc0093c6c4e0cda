// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: a show walks its listener through shown, play, clicked, closed.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class KsInterstitialAd {
    private final AdTemplate mAdTemplate = new AdTemplate();
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        mAdTemplate.adInfoList.add(new AdInfo());
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is displayed here: every callback fires at once, in this fixed order, before the
     * call returns, unlike the real SDK, which shows the ad and reports as the user acts.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onAdClicked();
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
