// Stand-in for the CSJ ad SDK's express (template) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd).
// render() answers onRenderSuccess with the slot's express size. The show walk (shown, clicked, then
// closed: onAdDismiss for the interstitial listener, the dislike callback when one is set) plays when
// the express view is first attached to a window, or on showInteractionExpressAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends BaseAd {
    private final View expressView;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    boolean canInterruptVideoPlay;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        expressView = new AdView(context, this::show);
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void render() {
        onMain(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, slot.expressSize("express_width"), slot.expressSize("express_height"));
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        onMain(this::show);
    }

    private void show() {
        ExpressAdInteractionListener l = listener;
        if (l != null) {
            l.onAdShow(expressView, 0);
            l.onAdClicked(expressView, 0);
            if (l instanceof AdInteractionListener) {
                ((AdInteractionListener) l).onAdDismiss();
            }
        }
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "", false);
        }
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
