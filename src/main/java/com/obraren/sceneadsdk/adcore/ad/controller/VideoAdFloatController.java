/*
 * A lazily created singleton holding at most one tip toast. showTip cancels the current toast
 * first and then shows a long toast only for non-empty text, so an empty tip just hides the
 * previous one.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全屏视频或激励视频播放时显示的提示：用 Toast 实现，无需悬浮窗权限，无人隐藏时也会自行消失
 */
public class VideoAdFloatController {

    private static VideoAdFloatController ins;

    private final Context context;

    private Toast toast;

    private VideoAdFloatController(Context context) {
        // Keeps the application context of the first caller only, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoAdFloatController getIns(Context context) {
        if (ins == null) {
            ins = new VideoAdFloatController(context);
        }
        return ins;
    }

    public void showTip(String tips) {
        hideTip();
        if (!TextUtils.isEmpty(tips)) {
            toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void hideTip() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
