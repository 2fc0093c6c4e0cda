/*
 * Variant of NetRequest2 whose Volley request is a StringRequest. The success listener gets the
 * raw response text, and no JSON body is sent.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/**
 * 以文本接收应答的请求，例如竞价胜负通知
 */
public class NetRequest extends NetRequest2 {

    NetRequest(Builder<?> builder) {
        super(builder);
    }

    public static Builder<String> requestBuilder(Context context) {
        return new Builder<>(queue(context), NetRequest::new);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Request<?> toVolleyRequest() {
        Builder<String> b = (Builder<String>) builder;
        return new StringRequest(b.method, b.url, b.success, b.fail);
    }
}
