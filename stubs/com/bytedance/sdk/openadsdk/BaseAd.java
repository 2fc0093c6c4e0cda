// Not a CSJ class: the part the CSJ ad SDK stand-ins share. An ad keeps the slot it was made from and
// answers on the main looper; a view ad's view is a FrameLayout that plays the ad's show walk once, the
// first time it is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

abstract class BaseAd {
    final AdSlot slot;
    TTAppDownloadListener downloadListener;

    BaseAd(AdSlot slot) {
        this.slot = slot;
    }

    static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>(slot.values);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    static final class AdView extends FrameLayout {
        private Runnable show;

        AdView(Context context, Runnable show) {
            super(context);
            this.show = show;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (show != null) {
                onMain(show);
                show = null;
            }
        }
    }
}
