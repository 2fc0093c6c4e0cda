/*
 * Starts an activity by class name when the JSON type field matches. The class name comes from
 * StringDecoder rather than from the data, so the request decides only whether the launch happens,
 * not which screen opens.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 按类名启动指定界面
 */
public class ComponentLaunchHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                Intent intent = new Intent();
                // setClassName with a Context resolves the class inside the caller's own package.
                intent.setClassName(context, StringDecoder.decode(""));
                // setFlags replaces any flags; NEW_TASK lets a non-Activity context start the
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceUtils.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
