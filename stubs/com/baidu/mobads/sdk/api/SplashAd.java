// Stand-in for the Baidu ad SDK's SplashAd: load answers through the listener (an error when the ad place
// id is empty); show puts a view of the requested size into the container and walks the listener through
// presented, clicked and dismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends StandInAd {
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        super(placeId);
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        if (noPlaceId()) {
            listener.onAdFailed(NO_PLACE_ID_MSG);
            return;
        }
        loaded = true;
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        container.addView(new View(container.getContext()), new ViewGroup.LayoutParams(parameters.width, parameters.height));
        listener.onAdPresent();
        listener.onAdClick();
        listener.onAdDismissed();
    }

    public void destroy() {
        loaded = false;
    }
}
