/*
 * Relays to a Callback2 and skips the call when the callback is null; the raw type passes result
 * through unchecked.
 */
package com.obraren.sceneadsdk.base.net;

public class CallbackDispatcher {

    @SuppressWarnings("unchecked")
    public static void notifySuccess(Callback2 callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void notifyFailure(Callback2 callback, String message) {
        if (callback != null) {
            callback.onFail(message);
        }
    }
}
