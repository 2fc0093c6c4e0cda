// Stand-in for the Kuaishou ad SDK's KsDrawAd (vertical video): its view, and the listener it walks once the view is attached.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * When its view is first attached, the stub fires show, play start, click and play end at once;
 * the Kuaishou SDK follows actual playback and taps.
 */
public class KsDrawAd {
    private final AdTemplate mAdTemplate = new AdTemplate();
    private final int width;
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(KsScene scene) {
        mAdTemplate.adInfoList.add(new AdInfo());
        width = scene.getWidth();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new KsAdView(context, width, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                    listener.onAdClicked();
                    listener.onVideoPlayEnd();
                }
            });
        }
        return drawView;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
