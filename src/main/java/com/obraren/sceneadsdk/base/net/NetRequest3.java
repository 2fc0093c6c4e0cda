package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * A JSON request on the SDK's queue or on a queue the caller gives.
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
