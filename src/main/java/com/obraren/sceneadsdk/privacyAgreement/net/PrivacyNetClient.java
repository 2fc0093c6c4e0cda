/*
 * Posts device privacy details to the server through the Volley request builder inherited from
 * BaseNetRequest. One lazily created instance, bound to the AdContext context, serves every
 * caller. Its URL joins the host, this client's service name and the path through NetSeverUtils.
 * postPrivacyInfo does not wait for a reply: success and failure are only logged.
 */
package com.obraren.sceneadsdk.privacyAgreement.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import strings.codec.runtime.StringDecoder;

import org.json.JSONObject;

public class PrivacyNetClient extends BaseNetRequest {

    protected PrivacyNetClient() {
        super(AdContext.getContext());
    }

    /**
     * The holder-class idiom builds the instance on the first call, and class initialization makes
     * that creation happen once even across threads.
     */
    public static PrivacyNetClient getInstance() {
        return PrivacyNetClient.SingletonHolder.INSTANCE;
    }

    @Override
    protected String getServiceName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String buildUrl(String url) {
        return NetSeverUtils.joinUrl(NetSeverUtils.getHost(), getServiceName(), url);
    }


    public void postPrivacyInfo(String deviceId, String androidId, String simCode) {
        String url = buildUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(StringDecoder.decode(""), deviceId);
            // An empty or null android ID leaves its field out. deviceId and simCode are put
            // unconditionally, though org.json drops a key whose value is null.
            if (!TextUtils.isEmpty(androidId)) {
                jsonObject.put(StringDecoder.decode(""), androidId);
            }
            jsonObject.put(StringDecoder.decode(""), simCode);

            requestBuilder().url(url)
                    .json(jsonObject)
                    .success(json -> LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("")))
                    .fail(error -> {
                        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    })
                    .method(Request.Method.POST)
                    .build()
                    .request();


        } catch (Exception e) {
            // Errors while building the JSON or the request are printed and swallowed, so callers
            // never see them.
            e.printStackTrace();
        }
    }

    private static class SingletonHolder {
        private static final PrivacyNetClient INSTANCE = new PrivacyNetClient();
    }
}
