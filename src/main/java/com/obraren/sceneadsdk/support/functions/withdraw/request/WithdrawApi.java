/*
 * Sends the withdrawal-related POST calls to the server. Each public method builds a target URL,
 * packs its arguments into a JSON body and passes both, with the caller's success and error
 * listeners, to the request builder inherited from BaseNetRequest, which sends the call. Four
 * methods join the host from NetSeverUtils.getHost() with two fixed path segments.
 * requestWithdrawInfo instead goes through buildUrl, and it is the only one that sets a retry
 * count and logs its exceptions. No method returns a value; results reach the caller only through
 * the listeners.
 */
package com.obraren.sceneadsdk.support.functions.withdraw.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import strings.codec.runtime.StringDecoder;

import org.json.JSONObject;

/**
 * 封装请求接口
 */
public class WithdrawApi extends BaseNetRequest {

    /**
     * Log tag, used only in the catch block of requestWithdrawInfo.
     */
    private static final String TAG = StringDecoder.decode("");

    public WithdrawApi(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        // Supplies the service name that BaseNetRequest asks each subclass for.
        return StringDecoder.decode("");
    }

    /**
     * 请求提现接口
     */
    public void requestWithdraw(int amount, String uid, String wxCode, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        // The host is followed by two fixed segments, without going through buildUrl.
        String path = NetSeverUtils.joinUrl(NetSeverUtils.getHost(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // If building the body or the request throws, the exception is only printed. Neither
        // listener is called, so the caller gets no callback at all.
        try {
            JSONObject withdrawObj = new JSONObject();

            withdrawObj.put(StringDecoder.decode(""), uid);
            withdrawObj.put(StringDecoder.decode(""), wxCode);
            // The amount goes into the body as a JSON number, not as a string.
            withdrawObj.put(StringDecoder.decode(""), amount);

            // The call is configured with URL, body, callbacks and POST; build() then request()
            // sends it, and the listeners run when the response arrives.
            requestBuilder()
                    .url(path)
                    .json(withdrawObj)
                    .success(listener)
                    .fail(errListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询账户信息
     */
    public void requestAccountInfo(String uid, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        // Same URL pattern as requestWithdraw, with its own two segments.
        String path = NetSeverUtils.joinUrl(NetSeverUtils.getHost(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            JSONObject accountObj = new JSONObject();
            // The body carries only the user id.
            accountObj.put(StringDecoder.decode(""), uid);
            requestBuilder()
                    .url(path)
                    .json(accountObj)
                    .success(listener)
                    .fail(errListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 綁定
     */
    public void requestBindAccount(String uid, String realName, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        // Same URL pattern, with the segments for binding.
        String path = NetSeverUtils.joinUrl(NetSeverUtils.getHost(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            JSONObject accountObj = new JSONObject();
            accountObj.put(StringDecoder.decode(""), uid);
            // A null realName leaves this field out of the body, because JSONObject.put with a
            // null value removes the key.
            accountObj.put(StringDecoder.decode(""), realName);
            requestBuilder()
                    .url(path)
                    .json(accountObj)
                    .success(listener)
                    .fail(errListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查詢提現记录列表
     */
    public void requestWithdrawRecord(String uid, Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        // Same URL pattern, with the segments for the record list.
        String path = NetSeverUtils.joinUrl(NetSeverUtils.getHost(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        try {
            JSONObject accountObj = new JSONObject();
            accountObj.put(StringDecoder.decode(""), uid);
            requestBuilder()
                    .url(path)
                    .json(accountObj)
                    .success(listener)
                    .fail(errListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提现信息
     */
    public void requestWithdrawInfo(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener
            errListener) {
        // Only one segment is given here; the inherited buildUrl completes the address.
        String path = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject accountObj = new JSONObject();
            accountObj.put(StringDecoder.decode(""), userId);
            // Among this class's methods, only this one sets retryCount(1).
            requestBuilder()
                    .url(path)
                    .json(accountObj)
                    .success(listener)
                    .fail(errListener)
                    .method(Request.Method.POST)
                    .retryCount(1)
                    .build()
                    .request();
        } catch (Exception e) {
            // The error is written to the log before the stack trace is printed. As in the other
            // methods, no listener is notified.
            LogUtils.loge(TAG, e);
            e.printStackTrace();
        }
    }
}
