/*
 * Posts ad SDK error reports to one endpoint of the statistics service. It uses the request
 * builder and URL helper inherited from BaseNetRequest. The caller supplies the Volley success and
 * failure listeners, and the request is sent asynchronously through Volley.
 */
package com.obraren.sceneadsdk.statistics.net;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticRequest extends BaseNetRequest {
    /**
     * Endpoint path that buildUrl combines with the base service address.
     */
    private final String endpoint = StringDecoder.decode("");
    protected AdStatisticRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        // Service name that this request reports to the base class.
        return StringDecoder.decode("");
    }

    /**
     * Puts the five values into a JSON body and sends it as a POST. Volley calls one of the two
     * listeners with the response or the error.
     */
    protected void sendAdError(int adCodeId, String pkey, String action, String showcpack, String eroortext,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), adCodeId);
            json.put(StringDecoder.decode(""), pkey);
            json.put(StringDecoder.decode(""), action);
            json.put(StringDecoder.decode(""), showcpack);
            json.put(StringDecoder.decode(""), eroortext);
            requestBuilder().url(buildUrl(endpoint))
                    .json(json)
                    .method(Request.Method.POST)
                    .success(listener)
                    .fail(errorListener)
                    .build().request();
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is sent and neither listener is ever called.
            e.printStackTrace();
        }
    }

}
