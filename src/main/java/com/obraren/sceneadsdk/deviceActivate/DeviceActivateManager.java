package com.obraren.sceneadsdk.deviceActivate;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.NetErrorHandler;
import com.obraren.sceneadsdk.deviceActivate.request.DeviceInfoRequest;
import com.obraren.sceneadsdk.deviceActivate.request.InstallInfoRequest;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * The device's activation: at the start the SDK uploads the device and install info; the server's reply to the
 * device info activates the device and tells whether its user is a nature (organic) user and where it came from.
 */
public class DeviceActivateManager {

    private static volatile DeviceActivateManager instance;

    private volatile boolean activated;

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

    public void activate(Context context) {
        new DeviceInfoRequest(context).uploadDeviceInfo(this::onActivated, error -> NetErrorHandler.handleError(context, error));
        new InstallInfoRequest(context).uploadInstallInfo(null, error -> NetErrorHandler.handleError(context, error));
    }

    private void onActivated(JSONObject response) {
        natureUser = response.optBoolean(StringDecoder.decode(""), natureUser);
        source = response.optString(StringDecoder.decode(""), source);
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
