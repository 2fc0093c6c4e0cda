/*
 * Success-or-failure callback for a request, typed by its result.
 */
package com.obraren.sceneadsdk.base.net;

public interface Callback2<T> {

    void onSuccess(T result);

    void onFail(String message);
}
