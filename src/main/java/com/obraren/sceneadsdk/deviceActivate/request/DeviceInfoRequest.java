/*
 * Collects device and environment signals into a JSON body and POSTs it through NetRequest3 to an
 * endpoint under this request's service path on the host from NetSeverUtils. reportEvent posts an
 * event id and description to another endpoint and only logs the outcome. Network results reach
 * the caller only through the listeners; an exception while building is printed, and the request
 * is then not sent and no listener is called.
 */
package com.obraren.sceneadsdk.deviceActivate.request;

import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.network.NetworkUtils2;
import com.obraren.sceneadsdk.deviceActivate.ActivateManager;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyChannelChecker;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoRequest extends BaseNetRequest {


    public DeviceInfoRequest(Context context) {
        super(context);
    }


    /**
     * This value is the path segment that buildUrl places between the host and each endpoint.
     */
    @Override
    protected String getServiceName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String buildUrl(String endpoint) {
        // getHost is read on every call, so a host change applies to every later request.
        return NetSeverUtils.joinUrl(NetSeverUtils.getHost(), getServiceName(), endpoint);
    }


    /**
     * 上传设备指纹
     * @param responseListener 需要获取response的监听
     * @param errorListener 获取错误的监听
     */
    public void uploadDeviceInfo(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {

        String url = buildUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();

            String webUA = Machine.getUserAgentWeb();
            String httpUA = Machine.getUserAgentHttp();
            // Each user agent goes through single-argument URLEncoder.encode, which uses the
            // platform default charset; an empty or null value leaves its field out.
            if (!TextUtils.isEmpty(webUA)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(webUA));
            }
            if (!TextUtils.isEmpty(httpUA)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(httpUA));
            }


            jsonObject.put(StringDecoder.decode(""), Machine.getInstallTime(context));

            jsonObject.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context));
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(context));

            jsonObject.put(StringDecoder.decode(""), NetworkUtils2.hasNetworkInterface());

            // SIM readiness is sent only when PrivacyChannelChecker reports that no SIM dialog is
            // required.
            if (!PrivacyChannelChecker.isSimDialogRequired()) {
                jsonObject.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            }

            // The source is sent only when this channel check returns false and the source is
            // non-empty, wrapped as a one-element JSON array, e.g. "abc" becomes ["abc"].
            if (!PrivacyChannelChecker.isYingyongbaoOrXiaomiChannel()) {
                String source = ActivateManager.getInstance().getSource();
                if (!TextUtils.isEmpty(source)) {
                    JSONArray tags = new JSONArray();
                    tags.put(source);
                    jsonObject.put(StringDecoder.decode(""), tags);
                }
            }

            // 检测是否使用华为分屏功能
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenHwShare(context));

            // The full body is logged at debug level before it is sent.
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.toString());

            // The caller's listeners are attached directly, so success and failure reach the
            // caller only through them.
            NetRequest3.requestBuilder(context)
                    .url(url)
                    .json(jsonObject)
                    .success(responseListener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the inherited requestBuilder and no caller listeners, so callers get no result; a
     * null description leaves its field out, since JSONObject.put with a null value removes the
     * key.
     */
    public void reportEvent(int eventId, String description) {
        String url = buildUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), eventId);
            jsonObject.put(StringDecoder.decode(""), description);
            requestBuilder().url(url)
                    .json(jsonObject)
                    .success(response -> {
                        LogUtils.logd(StringDecoder.decode(""),  StringDecoder.decode("") + eventId + StringDecoder.decode("") + description + StringDecoder.decode(""));
                    })
                    .fail(error -> {
                        LogUtils.logd(StringDecoder.decode(""),  StringDecoder.decode("") + error.getMessage());
                    })
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
