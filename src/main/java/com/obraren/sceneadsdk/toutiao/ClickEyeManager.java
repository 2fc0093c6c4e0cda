/*
 * Holds one process-wide splash view and a click-eye flag, and animates a splash container
 * shrinking into its bottom-right corner before moving the splash view into a small frame there.
 * attachSplashAd stores the view that startClickEyeAnimation later reparents, so it must be called
 * first. clear drops both the view and the flag.
 */
package com.obraren.sceneadsdk.toutiao;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * 穿山甲开屏的 ClickEye：开屏结束后，其视图从开屏容器缩小为 Activity 内容角落的小悬浮视图
 */
public class ClickEyeManager {

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    private View splashView;

    private boolean supportClickEye;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void attachSplashAd(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashView = splashView;
    }

    /**
     * 将开屏容器缩小到角落，再把开屏视图移入那里的小视图；返回该小视图
     */
    public View startClickEyeAnimation(View container, ViewGroup decorView, ViewGroup content, ClickEyeAnimationListener listener) {
        FrameLayout clickEyeView = new FrameLayout(content.getContext());
        // The small frame is a third of the content's size in each direction. For example,
        // 1080x1920 content gives a 360x640 frame, and integer division drops any remainder.
        int width = content.getWidth() / 3;
        int height = content.getHeight() / 3;
        // Pivoting at the container's bottom-right corner makes the 1/3 scale shrink toward the
        // same corner where the frame is added with Gravity.END | BOTTOM. The shrunken container
        // therefore lands where the frame sits.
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
