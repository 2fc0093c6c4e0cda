// Stand-in for the Kuaishou ad SDK's KsNativeAd (self-rendered): title, description, icon and images made from the
// request; registering views reports the exposure and turns clicks on the click views into ad clicks.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdInfo;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private final AdInfo mAdInfo = new AdInfo();
    private final long posId;

    KsNativeAd(KsScene scene) {
        posId = scene.getPosId();
    }

    public String getAppName() {
        return "ad " + posId;
    }

    public String getAdDescription() {
        return "ad " + posId + " description";
    }

    public String getAppIconUrl() {
        return "kwad://" + posId + "/icon.png";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("kwad://" + posId + "/image.png"));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        listener.onAdShow(this);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
