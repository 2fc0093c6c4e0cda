// Stand-in for the CSJ ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd). Its splash view is
// a FrameLayout; when first attached to a window it walks the listener through shown, clicked and
// skipped, asking the click-eye listener first whether click-eye is supported and then starting it.
// splashClickEyeAnimationFinish() answers onSplashClickEyeAnimationFinish.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd extends BaseAd {
    private final View splashView;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;

    TTSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = new AdView(context, this::show);
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }

    private void show() {
        if (listener != null) {
            listener.onAdShow(splashView, 0);
            listener.onAdClicked(splashView, 0);
        }
        if (clickEyeListener != null) {
            clickEyeListener.isSupportSplashClickEye(true);
        }
        if (listener != null) {
            listener.onAdSkip();
        }
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationStart();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
