/*
 * Posts install time, user agents, optional location, device state and a source tag, then sends an
 * install-time event to SensorsTracker only when that time differs from the value last saved
 * through SharedPreferencesHelper. reportUserId posts a user id to another endpoint and tracks the
 * same id through SensorsTracker. The saved install time is loaded in the constructor, and every
 * new value is saved before it is tracked.
 */
package com.obraren.sceneadsdk.deviceActivate.request;

import android.content.Context;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.PhoneUtils;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.network.NetworkUtils2;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;
import com.obraren.sceneadsdk.deviceActivate.ActivateManager;
import com.obraren.sceneadsdk.sensorsdata.SensorsTracker;
import com.obraren.sceneadsdk.sensorsdata.util.DateFormatter;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallInfoRequest extends BaseNetRequest {

    private SharedPreferencesHelper preferences;

    public InstallInfoRequest(Context context) {
        super(context);
        // Preferences are opened with AdContext's context rather than the constructor argument,
        // and the saved time is loaded now so reportInstallTime can compare against it.
        preferences = new SharedPreferencesHelper(AdContext.getContext(), StringDecoder.decode(""));
        lastInstallTime = preferences.getLong(StringDecoder.decode(""));
    }

    /**
     * Mirrors the persisted value; reportInstallTime updates both together so they stay equal.
     */
    private long lastInstallTime;

    /**
     * Example: saved 1000 and installTime 1000 does nothing; installTime 2000 updates the field
     * and preferences, then tracks the product id and the time formatted by DateFormatter. The
     * value is saved before the JSON step, so a JSON failure still marks that time as reported.
     */
    private void reportInstallTime(long installTime) {
        if(installTime != lastInstallTime){
            this.lastInstallTime = installTime;
            preferences.putLong(StringDecoder.decode(""), installTime);

            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(""), AdContext.getPrdId());
                properties.put(StringDecoder.decode(""), DateFormatter.formatTime(lastInstallTime, null));
                SensorsTracker.getInstance().track(StringDecoder.decode(""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected String getServiceName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String buildUrl(String endpoint) {
        return NetSeverUtils.joinUrl(NetSeverUtils.getHost(), getServiceName(), endpoint);
    }

    public void uploadInstallInfo(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {

        String url = buildUrl(StringDecoder.decode(""));

        try {
            JSONObject jsonObject = new JSONObject();

            // Read once so the body and reportInstallTime see the same value.
            long installTime = Machine.getInstallTime(context);
            jsonObject.put(StringDecoder.decode(""), installTime);

            String webUA = Machine.getUserAgentWeb();
            String httpUA = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(webUA)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(webUA));
            }
            if (!TextUtils.isEmpty(httpUA)) {
                jsonObject.put(StringDecoder.decode(""), URLEncoder.encode(httpUA));
            }

            // Sent only when AdContext params enable location attribution and Machine returns an
            // array; elements 0 and 1 go into two separate fields.
            if (AdContext.getParams().isEnableLocationAttribution()) {
                double[] location = Machine.getLocation(context);
                if (location != null) {
                    jsonObject.put(StringDecoder.decode(""), location[0]);
                    jsonObject.put(StringDecoder.decode(""), location[1]);
                }
            }

            jsonObject.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context));
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(context));

            jsonObject.put(StringDecoder.decode(""), NetworkUtils2.hasNetworkInterface());
            // Unlike DeviceInfoRequest, SIM readiness and the source tag are sent here without any
            // PrivacyChannelChecker condition.
            jsonObject.put(StringDecoder.decode(""), PhoneUtils.isSimCardReady());
            String source = ActivateManager.getInstance().getSource();
            if (!TextUtils.isEmpty(source)) {
                JSONArray tags = new JSONArray();
                tags.put(source);
                jsonObject.put(StringDecoder.decode(""), tags);
            }

            // 检测是否使用华为分屏功能
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenHwShare(context));

            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject.toString());

            NetRequest3.requestBuilder(context)
                    .url(url)
                    .json(jsonObject)
                    .success(responseListener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();

            // Called after request() returns rather than from the success listener, so the install
            // time counts as reported whatever the server answers; an exception earlier in the try
            // skips it.
            reportInstallTime(installTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure while building the body returns early and sends nothing; the request has no
     * listeners, so its outcome is not observed.
     */
    public void reportUserId(String userId) {
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Every body carries this constant true flag beside the user id.
            jsonObject.put(StringDecoder.decode(""), true);
            jsonObject.put(StringDecoder.decode(""), userId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + userId);
            NetRequest3.requestBuilder(context)
                    .url(url)
                    .json(jsonObject)
                    .method(Request.Method.POST)
                    .build()
                    .request();

            // 同时将用户id同步到神策
            JSONObject properties = new JSONObject();
            // A JSONException here only drops the tracking event, because the network request has
            // already been issued.
            try {
                properties.put(StringDecoder.decode(""), AdContext.getPrdId());
                properties.put(StringDecoder.decode(""), userId);
                SensorsTracker.getInstance().track(StringDecoder.decode(""), properties);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
