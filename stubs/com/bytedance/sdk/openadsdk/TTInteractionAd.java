// Stand-in for the CSJ ad SDK's interstitial ad (com.bytedance.sdk.openadsdk.TTInteractionAd).
// A show walks the listener on the main looper through shown, clicked and dismissed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd extends BaseAd {
    private AdInteractionListener listener;

    TTInteractionAd(AdSlot slot) {
        super(slot);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        onMain(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdClicked();
                listener.onAdDismiss();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
