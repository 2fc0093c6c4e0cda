/*
 * Builds JSON requests like NetRequest2, on either the SDK's shared queue or a queue the caller
 * supplies; the Context overload delegates to the queue overload.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * 在 SDK 的请求队列或调用方给出的队列上发送的 JSON 请求
 */
public class NetRequest3 extends NetRequest2 {

    NetRequest3(Builder<?> builder) {
        super(builder);
    }

    public static Builder<JSONObject> requestBuilder(Context context) {
        return requestBuilder(queue(context));
    }

    public static Builder<JSONObject> requestBuilder(RequestQueue queue) {
        return new Builder<>(queue, NetRequest3::new);
    }
}
