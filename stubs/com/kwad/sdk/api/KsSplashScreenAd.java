// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: its view, and the listener it walks once the view is attached.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class KsSplashScreenAd {
    private final AdTemplate mAdTemplate = new AdTemplate();
    private final int width;
    private View splashView;

    KsSplashScreenAd(KsScene scene) {
        mAdTemplate.adInfoList.add(new AdInfo());
        width = scene.getWidth();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        if (splashView == null) {
            // Reports start, click and end together, so each show counts as a click; the SDK calls
            // onAdClicked only on a tap.
            splashView = new KsAdView(context, width, () -> {
                if (listener != null) {
                    listener.onAdShowStart();
                    listener.onAdClicked();
                    listener.onAdShowEnd();
                }
            });
        }
        return splashView;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
