/*
 * Lazily created singleton that POSTs a bidding token, scene ad id and position id as JSON to a
 * bidding path. The reply is parsed with fastjson into a BiddingAdResponse and passed to the
 * callback. Network errors and errors while building the JSON both reach onFail as a message only.
 */
package com.obraren.sceneadsdk.toutiao;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.NetRequest3;

import strings.codec.runtime.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用 SDK 的竞价 token 向服务端请求穿山甲出价（服务端竞价）
 */
public class BiddingRequestManager extends BaseNetRequest {

    /**
     * Holder idiom: the instance is built on the first getInstance call, made thread-safe by class
     * initialisation, and AdContext must hold a context by then.
     */
    private static class SingletonHolder {
        private static final BiddingRequestManager instance = new BiddingRequestManager();
    }

    public static BiddingRequestManager getInstance() {
        return SingletonHolder.instance;
    }

    private BiddingRequestManager() {
        super(AdContext.getContext());
    }

    public void requestBidding(String biddingToken, String sceneAdId, String positionId, Callback2<BiddingAdResponse> callback) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), biddingToken);
            json.put(StringDecoder.decode(""), sceneAdId);
            json.put(StringDecoder.decode(""), positionId);
            // requestQueue and buildUrl come from BaseNetRequest.
            NetRequest3.requestBuilder(requestQueue).url(buildUrl(StringDecoder.decode(""))).json(json).method(Request.Method.POST)
                    .success(response -> callback.onSuccess(JSON.parseObject(response.toString(), BiddingAdResponse.class)))
                    .fail(error -> callback.onFail(error.getMessage()))
                    .build().request();
        } catch (JSONException e) {
            // Failures while building the body are reported at once, before any request is sent.
            callback.onFail(e.getMessage());
        }
    }
}
