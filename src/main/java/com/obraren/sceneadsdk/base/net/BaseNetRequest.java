package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * A client of the SDK's server. A subclass names its part of the URL under one of several hook names
 * (getTag, getRequestTag, getEndpoint, getPath, getServiceName): each falls back on the next, so whichever
 * one a subclass overrides is the one the URL takes.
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

    protected String getTag() {
        return getRequestTag();
    }

    protected String getRequestTag() {
        return getEndpoint();
    }

    protected String getEndpoint() {
        return getPath();
    }

    protected String getPath() {
        return getServiceName();
    }

    protected String getServiceName() {
        return StringDecoder.decode("");
    }

    protected String getUrl(String path) {
        return buildUrl(path);
    }

    protected String buildUrl(String path) {
        return NetSeverUtils.joinUrl(getBaseUrl(), getTag(), path);
    }

    protected NetRequest2.Builder<JSONObject> requestBuilder() {
        return new NetRequest2.Builder<>(requestQueue, NetRequest2::new);
    }
}
