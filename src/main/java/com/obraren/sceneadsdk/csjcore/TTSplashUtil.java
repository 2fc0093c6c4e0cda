package com.obraren.sceneadsdk.csjcore;

import android.view.View;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.toutiao.ClickEyeManager;

/**
 * The CSJ splash's click-eye helpers.
 */
public class TTSplashUtil {

    /** Whether the SDK said the shown splash supports click-eye. */
    public static boolean isSupportSplashClickEye() {
        return ClickEyeManager.getInstance().isSupportClickEye();
    }

    public static void removeFromParent(View view) {
        ViewUtils.removeParent(view);
    }
}
