/*
 * Brings up the host app's main activity when the JSON type field matches, using the class
 * configured in AdContext's params.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.AdContext;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 主界面
 */
public class MainActivityHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                // If the params or the main activity class are not set, nothing starts, yet the
                // method still returns true.
                if (AdContext.getParams() != null && AdContext.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, AdContext.getParams().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivity is called directly here, so a launch failure throws into the
                    // catch and the method returns false.
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
