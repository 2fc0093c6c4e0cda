// Stand-in for the Baidu ad SDK's ExpressInterstitialAd: load answers through the listener (an error when
// the ad place id is empty); show walks it through exposed, clicked and closed, once per load.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd extends StandInAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String placeId) {
        super(placeId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (noPlaceId()) {
            listener.onAdFailed(NO_PLACE_ID, NO_PLACE_ID_MSG);
            return;
        }
        loaded = true;
        listener.onADLoaded();
        listener.onVideoDownloadSuccess();
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onADExposed();
        listener.onAdClick();
        listener.onAdClose();
    }
}
