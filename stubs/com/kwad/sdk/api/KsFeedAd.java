// Stand-in for the Kuaishou ad SDK's KsFeedAd (template feed): its view, sized to the request width, and the
// listener it walks once the view is attached (the dislike button closes it).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdInfo;

public class KsFeedAd {
    private final AdInfo mAdInfo = new AdInfo();
    private final int width;
    private AdInteractionListener listener;
    private boolean videoSoundEnable = true;
    private View feedView;

    KsFeedAd(KsScene scene) {
        width = scene.getWidth();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new KsAdView(context, width, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClicked();
                    listener.onDislikeClicked();
                }
            });
        }
        return feedView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
