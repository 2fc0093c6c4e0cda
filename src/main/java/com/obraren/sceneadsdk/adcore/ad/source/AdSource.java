/*
 * A base class for an ad platform source. It reports its type and becomes ready once init() runs.
 * Subclasses override isReady() to fix the state, or init() to start their SDK.
 */
package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 广告源：广告平台的类型，及用参数里的 id 初始化平台 SDK
 */
public abstract class AdSource {

    /**
     * Stays false until init() is called.
     */
    private boolean ready;

    public abstract String getSourceType();

    public boolean isReady() {
        return ready;
    }

    public void init(Context context, SceneAdParams params) {
        // The base version ignores its arguments and only marks the source ready.
        ready = true;
    }

    /**
     * 关闭/打开个性化推荐，由有此开关的平台 SDK 实现
     */
    public void personalEnable(boolean isOpen) {
    }
}
