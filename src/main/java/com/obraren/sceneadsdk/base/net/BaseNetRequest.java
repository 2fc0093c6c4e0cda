package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * SDK 服务端的请求基类。子类用以下任一钩子方法给出自己那部分 URL
 * （getTag、getRequestTag、getEndpoint、getPath、getServiceName）：每个都回退到下一个，子类覆写哪个，URL 就取哪个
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
