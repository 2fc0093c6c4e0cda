/*
 * activate starts two independent uploads. Only the device-info response changes state, through
 * onActivated; the install-info upload has no success handler. Errors from both go to
 * NetErrorHandler. The state fields are volatile so that values written in the response callback
 * are visible to readers on other threads.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.NetErrorHandler;
import com.obraren.sceneadsdk.deviceActivate.request.DeviceInfoRequest;
import com.obraren.sceneadsdk.deviceActivate.request.InstallInfoRequest;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 设备激活：SDK 启动时上传设备信息与安装信息；服务端对设备信息的应答激活设备，
 * 并告知用户是否为自然用户（nature）及其来源
 */
public class DeviceActivateManager {

    /**
     * Double-checked locking; volatile ensures other threads see a fully constructed instance.
     */
    private static volatile DeviceActivateManager instance;

    private volatile boolean activated;

    /**
     * Stays true until a response says otherwise.
     */
    private volatile boolean natureUser = true;

    private volatile String source;

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call sends both requests again, because repeat activation is not blocked.
     */
    public void activate(Context context) {
        new DeviceInfoRequest(context).uploadDeviceInfo(this::onActivated, error -> NetErrorHandler.handleError(context, error));
        new InstallInfoRequest(context).uploadInstallInfo(null, error -> NetErrorHandler.handleError(context, error));
    }

    private void onActivated(JSONObject response) {
        // Missing keys keep the current value, so a partial response leaves earlier values of
        // natureUser and source unchanged.
        natureUser = response.optBoolean(StringDecoder.decode(""), natureUser);
        source = response.optString(StringDecoder.decode(""), source);
        // Written after the other fields, so a reader that sees activated as true also sees the
        // updated values, by volatile ordering.
        activated = true;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isNatureUser() {
        return natureUser;
    }

    public String getSource() {
        return source;
    }
}
