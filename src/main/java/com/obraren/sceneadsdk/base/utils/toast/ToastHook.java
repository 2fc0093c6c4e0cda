/*
 * Uses reflection to replace the Handler held inside a Toast's internal object with a SafeHandler,
 * so exceptions raised while that handler processes toast messages are printed instead of thrown.
 */
package com.obraren.sceneadsdk.base.utils.toast;

import android.os.Handler;
import android.widget.Toast;

import strings.codec.runtime.StringDecoder;

import java.lang.reflect.Field;

/**
 * 防止toast崩溃
 */
public class ToastHook extends Toast {
    private static Field toastTnField;
    private static Field handlerField;

    static {
        // Lookup failures are ignored and leave a field null; hookToast then throws inside its
        // try, prints the error and leaves the toast unwrapped.
        try {
            toastTnField = Toast.class.getDeclaredField(StringDecoder.decode(""));
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField(StringDecoder.decode(""));
            handlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    public static void hookToast(Toast toast) {
        try {
            Object tnObject = toastTnField.get(toast);
            Handler handler = (Handler) handlerField.get(tnObject);
            handlerField.set(tnObject, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Construct an empty Toast object.
     */
    protected ToastHook() {
        super(null);
    }
}
