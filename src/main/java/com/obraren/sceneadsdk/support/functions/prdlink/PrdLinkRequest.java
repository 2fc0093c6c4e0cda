/*
 * Asks the server for a link by sending a POST that holds the product id from
 * IModuleSceneAdService and the requested link id. It uses the request builder inherited from
 * BaseNetRequest, and the caller's Volley listeners receive the JSON response or the error.
 */
package com.obraren.sceneadsdk.support.functions.prdlink;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import strings.codec.runtime.StringDecoder;

import org.json.JSONObject;

/**
 * 链接数据请求
 */
public class PrdLinkRequest extends BaseNetRequest {

     /**
      * Endpoint path passed to buildUrl. It is a package-private field that is not final.
      */
     String endpoint = StringDecoder.decode("");

    protected PrdLinkRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return StringDecoder.decode("");
    }


    /**
     * Any exception while building or sending the request is caught and printed, and in that case
     * neither listener is called.
     */
    protected void sendRequest(int linkId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = buildUrl(endpoint);
        try {
            JSONObject json = new JSONObject();

            // The product id comes from the scene ad module service at the moment each request is
            // sent.
            json.put(StringDecoder.decode(""), ServiceLocator.get(IModuleSceneAdService.class).getPrdId());
            json.put(StringDecoder.decode(""), linkId);

            requestBuilder()
                    .url(url)
                    .json(json)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
