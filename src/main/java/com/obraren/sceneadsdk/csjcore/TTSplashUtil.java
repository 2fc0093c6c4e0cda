/*
 * Static shortcuts for splash code: ClickEye support is read from the ClickEyeManager singleton,
 * and detaching a view is delegated to ViewUtils.removeParent.
 */
package com.obraren.sceneadsdk.csjcore;

import android.view.View;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.toutiao.ClickEyeManager;

/**
 * 穿山甲开屏 ClickEye 工具
 */
public class TTSplashUtil {

    public static boolean isSupportSplashClickEye() {
        return ClickEyeManager.getInstance().isSupportClickEye();
    }

    public static void removeFromParent(View view) {
        ViewUtils.removeParent(view);
    }
}
