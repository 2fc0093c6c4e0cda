/*
 * Wraps Volley. A generic Builder collects the method, URL, JSON body, listeners and retry count,
 * then build passes itself to a factory function that picks the subclass. request turns the
 * builder into a Volley request through the overridable toVolleyRequest, applies the retry policy
 * and adds the request to the builder's queue. All subclasses share one lazily created
 * RequestQueue.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.function.Function;

import org.json.JSONObject;

/**
 * 基于 Volley 的 SDK 服务端请求：JSON 请求体，在主线程回调服务端返回的 JSON。
 * NetRequest（以文本应答）和 NetRequest3 由同一个 builder 构建；request 发送请求
 */
public class NetRequest2 {

    /**
     * Created once per process by queue and reused by every builder that asks for it.
     */
    private static RequestQueue sharedQueue;

    /**
     * synchronized so that concurrent first calls still create only one queue; using the
     * application context keeps an Activity from being held.
     */
    static synchronized RequestQueue queue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Its fields are read each time request runs, not copied at build, so later builder changes
     * affect later requests.
     */
    protected final Builder<?> builder;

    protected NetRequest2(Builder<?> builder) {
        this.builder = builder;
    }

    @SuppressWarnings("unchecked")
    protected Request<?> toVolleyRequest() {
        Builder<JSONObject> b = (Builder<JSONObject>) builder;
        return new JsonObjectRequest(b.method, b.url, b.json, b.success, b.fail);
    }

    public void request() {
        Request<?> request = toVolleyRequest();
        // The timeout stays at Volley's default; a retryCount of 0, the builder default, means no
        // retries.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, builder.retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        builder.queue.add(request);
    }

    public static class Builder<T> {

        final RequestQueue queue;
        private final Function<Builder<T>, NetRequest2> maker;
        /**
         * Stays GET unless method is called.
         */
        int method = Request.Method.GET;
        String url;
        JSONObject json;
        Response.Listener<T> success;
        Response.ErrorListener fail;
        int retryCount;

        Builder(RequestQueue queue, Function<Builder<T>, NetRequest2> maker) {
            this.queue = queue;
            this.maker = maker;
        }

        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder<T> success(Response.Listener<T> success) {
            this.success = success;
            return this;
        }

        public Builder<T> fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public Builder<T> retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public NetRequest2 build() {
            return maker.apply(this);
        }
    }
}
