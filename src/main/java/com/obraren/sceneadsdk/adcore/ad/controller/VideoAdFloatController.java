package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The tip shown over a full-screen or reward video while it plays: a Toast, so it needs no overlay permission and
 * goes away by itself when nobody hides it.
 */
public class VideoAdFloatController {

    private static VideoAdFloatController ins;

    private final Context context;

    private Toast toast;

    private VideoAdFloatController(Context context) {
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
