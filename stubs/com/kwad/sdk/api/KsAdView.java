// Stand-in for the view of a Kuaishou view-based ad (splash, feed, draw): a plain View that plays the ad's
// shown/clicked/closed walk once, when it is first attached to a window.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class KsAdView extends View {
    private Runnable onShow;

    KsAdView(Context context, int width, Runnable onShow) {
        super(context);
        this.onShow = onShow;
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onShow != null) {
            Runnable show = onShow;
            onShow = null;
            show.run();
        }
    }
}
