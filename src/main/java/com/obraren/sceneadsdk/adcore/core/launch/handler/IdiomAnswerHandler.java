/*
 * Opens the idiom-answer screen when the JSON type field matches. It builds an empty Intent, adds
 * a back route taken from a nested object and a launch type, then hands the Intent to the
 * ISupportService found through ServiceLocator. It returns true once dispatched and false on a
 * type mismatch or any exception.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 成语答题
 */
public class IdiomAnswerHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                Intent intent = new Intent();
                // optJSONObject returns null when the key is absent or not an object, so the
                // back-route helper can receive null here.
                LaunchUtils.injectBackRouteIntoIntent(intent, obj.optJSONObject(StringDecoder.decode("")));
                // The launch type is added after the back route, and both must be on the intent
                // before it is handed off.
                LaunchUtils.injectLaunchTypeToIntent(intent, StringDecoder.decode(""), null);
                ServiceLocator.get(ISupportService.class).launchIdiomAnswer(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
