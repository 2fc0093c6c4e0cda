/*
 * OkHttp event listener that logs failed calls under OkHttpRequester's tag; factory creates a new
 * listener for each call.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

public class HttpEventListener extends EventListener {

    public static EventListener.Factory factory() {
        return call -> new HttpEventListener();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        LogUtils.loge(OkHttpRequester.TAG, ioe);
    }
}
