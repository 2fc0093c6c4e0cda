package com.obraren.sceneadsdk.toutiao;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * The CSJ splash's click-eye: once the splash is over, its view shrinks from the splash container into a small
 * floating view in the corner of the Activity's content.
 */
public class ClickEyeManager {

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private View splashView;

    private boolean supportClickEye;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the splash's view for the click-eye. */
    public void attachSplashAd(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashView = splashView;
    }

    /**
     * Shrinks the splash container into the corner, then moves the splash's view into a small view there;
     * returns that small view.
     */
    public View startClickEyeAnimation(View container, ViewGroup decorView, ViewGroup content, ClickEyeAnimationListener listener) {
        FrameLayout clickEyeView = new FrameLayout(content.getContext());
        int width = content.getWidth() / 3;
        int height = content.getHeight() / 3;
        container.setPivotX(container.getWidth());
        container.setPivotY(container.getHeight());
        container.animate().scaleX(1 / 3f).scaleY(1 / 3f).setDuration(300).withEndAction(() -> {
            container.setScaleX(1);
            container.setScaleY(1);
            TTSplashUtil.removeFromParent(splashView);
            clickEyeView.addView(splashView);
            listener.onAnimationFinish();
        }).start();
        content.addView(clickEyeView, new FrameLayout.LayoutParams(width, height, Gravity.END | Gravity.BOTTOM));
        return clickEyeView;
    }

    public boolean isSupportClickEye() {
        return supportClickEye;
    }

    public void setSupportClickEye(boolean supportClickEye) {
        this.supportClickEye = supportClickEye;
    }

    public void clear() {
        splashView = null;
        supportClickEye = false;
    }

    public interface ClickEyeAnimationListener {
        void onAnimationStep(int step);

        void onAnimationFinish();
    }
}
