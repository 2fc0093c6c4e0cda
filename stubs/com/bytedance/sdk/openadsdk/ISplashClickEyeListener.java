// Stand-in for the CSJ ad SDK's splash click-eye callback (com.bytedance.sdk.openadsdk.ISplashClickEyeListener).
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();

    boolean isSupportSplashClickEye(boolean support);
}
