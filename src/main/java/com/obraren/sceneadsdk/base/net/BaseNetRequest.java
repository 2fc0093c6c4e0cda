/*
 * Base for server calls: it holds the context and the shared Volley queue. It builds URLs from
 * host, service name and path joined by slashes, skipping empty parts.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * SDK 服务端的请求基类。子类覆写 getServiceName 给出自己那部分 URL
 */
public class BaseNetRequest {

    protected Context context;

    protected RequestQueue requestQueue;

    public BaseNetRequest(Context context) {
        this.context = context;
        this.requestQueue = NetRequest2.queue(context);
    }

    protected String getBaseUrl() {
        return NetSeverUtils.getHost();
    }

    /**
     * Subclasses override this to put their own segment between host and path.
     */
    protected String getServiceName() {
        return StringDecoder.decode("");
    }

    protected String buildUrl(String path) {
        return NetSeverUtils.joinUrl(getBaseUrl(), getServiceName(), path);
    }

    protected NetRequest2.Builder<JSONObject> requestBuilder() {
        // Builds plain NetRequest2 JSON requests on this instance's queue.
        return new NetRequest2.Builder<>(requestQueue, NetRequest2::new);
    }
}
