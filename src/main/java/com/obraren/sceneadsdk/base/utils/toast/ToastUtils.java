/*
 * Creates toasts whose internal handler is wrapped by ToastHook on API level N_MR1 only; showToast
 * reuses one shared toast, built and shown on the main thread, and swaps its text.
 */
package com.obraren.sceneadsdk.base.utils.toast;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;

public class ToastUtils {
    private static Toast sToast;

    public static Toast makeToast(Context context, CharSequence text, int duration){
        Toast toast  = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastHook.hookToast(toast);
        }
        return toast;
    }

    public static void showToast(final Context context,final String msg) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (sToast == null) {
                    synchronized (ToastUtils.class) {
                        if (sToast == null) {
                            // Built once from the application context with empty text, so it keeps
                            // no reference to the caller's context; every later call only sets new
                            // text before show.
                            sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                                ToastHook.hookToast(sToast);
                            }
                        }
                    }
                }
                //避免多次show
                sToast.setText(msg);
                sToast.show();
            }
        }, false);
    }
}
