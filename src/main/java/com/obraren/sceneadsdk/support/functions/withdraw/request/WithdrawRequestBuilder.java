/*
 * Fluent, one-shot builder for withdrawal POST requests. Each request must start with prepare(),
 * which creates a fresh Volley request builder and empty params. setSuccessListener,
 * setErrorListener and put then fill these in, and one of submitWithdraw, submitAlipay or
 * submitWechat sends the request and clears both fields, so the next request needs prepare()
 * again. Calling a setter, put or a submit before prepare() throws NullPointerException from
 * checkNotNull. Responses reach the caller through ResultListener, and errors arrive wrapped as
 * WithdrawError.
 */
package com.obraren.sceneadsdk.support.functions.withdraw.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetRequest2;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.sceneadsdk.support.functions.withdraw.ResultListener;
import com.obraren.sceneadsdk.support.functions.withdraw.data.WithdrawError;
import strings.codec.runtime.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现请求接口封装
 */
public class WithdrawRequestBuilder extends BaseNetRequest implements WithdrawRequest {

    /**
     * Body fields for the pending request. It is null before prepare() and after each send.
     */
    private JSONObject params;

    /**
     * Request builder for the pending request. It is null outside a prepare()/send pair.
     */
    private NetRequest2.Builder volleyRequest;
    /**
     * The listeners live in fields and are read only when a callback fires. Setting a new listener
     * for a later request therefore also changes where a request still in flight reports.
     */
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> errorListener;

    public WithdrawRequestBuilder(Context context) {
        super(context);
    }

    /**
     * Guards every step that needs prepare() to have run first.
     */
    private void checkNotNull(@Nullable Object obj) {
        if (obj == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }

    /**
     * 发送请求
     *
     * @param url 请求路径
     */
    private void send(String url) {
        // Every submit path sends by POST, with params as the JSON body.
        volleyRequest.method(Request.Method.POST)
                .url(url)
                .json(params)
                .build()
                .request();
        // Clearing both fields makes the builder one-shot; any step before the next prepare()
        // fails in checkNotNull.
        volleyRequest = null;
        params = null;
    }

    public WithdrawRequestBuilder prepare() {
        volleyRequest = requestBuilder();
        params = new JSONObject();
        return this;
    }

    public WithdrawRequestBuilder setErrorListener(ResultListener<WithdrawError> errorListener) {
        // A null listener is ignored, and a listener stored earlier stays in place.
        if (errorListener == null)  {
            return this;
        }

        checkNotNull(volleyRequest);

        this.errorListener = errorListener;
        volleyRequest.fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (WithdrawRequestBuilder.this.errorListener != null) {
                    // Every Volley error is reported as code 11 with the Volley message, which may
                    // be null.
                    WithdrawRequestBuilder.this.errorListener.onResult(new WithdrawError(11, error.getMessage()));
                }
            }
        });
        return this;
    }

    public WithdrawRequestBuilder put(String name, Object value) {
        // Fails with NullPointerException when prepare() has not been called.
        checkNotNull(params);

        try {
            params.put(name, value);
        } catch (JSONException e) {
            LogUtils.loge(StringDecoder.decode(""), e);
        }
        return this;
    }

    public WithdrawRequestBuilder setSuccessListener(ResultListener<JSONObject> successListener) {
        if (successListener == null)  {
            return this;
        }

        checkNotNull(volleyRequest);

        this.successListener = successListener;
        volleyRequest.success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (WithdrawRequestBuilder.this.successListener != null) {
                    WithdrawRequestBuilder.this.successListener.onResult(response);
                }
            }
        });
        return this;
    }

    /**
     * 发送提现请求
     *
     * @param wxCode 可为空
     * @param type 提现类型
     * @param amount 金额
     * @param sceneConfId 配置Id
     */
    public void submitWithdraw(String wxCode,int type, double amount, int sceneConfId) {
        // Needs prepare() first, because both volleyRequest and params are used below.
        checkNotNull(volleyRequest);

        String subUrl = StringDecoder.decode("");
        String url = buildUrl(subUrl);

        // type, amount and sceneConfId go into dataJson. That object is encrypted with AESUtils
        // and placed in params as a single entry, next to any fields added with put, which stay
        // unencrypted.
        try {
            //参数加密后整体放入请求体
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringDecoder.decode(""), type);
            dataJson.put(StringDecoder.decode(""), amount);
            dataJson.put(StringDecoder.decode(""), sceneConfId);

            // Both null and an empty wxCode leave the field out.
            if (!TextUtils.isEmpty(wxCode)) {
                dataJson.put(StringDecoder.decode(""), wxCode);
            }

            String base64 = AESUtils.encrypt(dataJson.toString());

            params.put(StringDecoder.decode(""), base64);

        } catch (Exception e) {
            // Even after a failure here, send() below still runs, possibly without the encrypted
            // entry in the body.
            e.printStackTrace();
        }
        send(url);
    }

    /**
     * The URL is built as host, then service name, then subUrl.
     */
    protected String buildUrl(String subUrl) {
        return NetSeverUtils.joinUrl(NetSeverUtils.getHost(), getServiceName(), subUrl);
    }

    @Override
    protected String getServiceName() {
        return StringDecoder.decode("");
    }

    /**
     * No fields are added here; the body holds only what was added with put.
     */
    public void submitAlipay() {
        checkNotNull(volleyRequest);
        String subUrl = StringDecoder.decode("");
        String url = buildUrl(subUrl);
        send(url);
    }

    /**
     * Like submitAlipay, this sends only the fields added with put, to its own sub-path.
     */
    public void submitWechat() {
        checkNotNull(volleyRequest);

        String subUrl = StringDecoder.decode("");
        String url = buildUrl(subUrl);
        send(url);
    }

}
