/*
 * Handles configs whose action matches the dialog action by reading a dialog type, content text
 * and two more strings from args and asking the ISupportService from ServiceLocator to show a
 * general dialog. Returns true only when that call completes; a mismatched action, missing args or
 * any exception gives false, so other handlers may still try the config.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class DialogLaunchHandler extends LaunchHandler {
    @Override
    public boolean handle(Context context, String configJSONObject) {
        try {
            JSONObject jsonObject = new JSONObject(configJSONObject);
            String action = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }

            JSONObject args = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (args == null) {
                return false;
            }

            // optInt gives 0 when the key is missing, so an absent type is passed on as 0.
            int dialogType = args.optInt(StringDecoder.decode(""));
            String content = args.optString(StringDecoder.decode(""));
            String lightStr = args.optString(StringDecoder.decode(""));
            String darkStr = args.optString(StringDecoder.decode(""));

            // The two strings are paired in this order; missing ones become empty strings.
            TextPair textPair = new TextPair(lightStr, darkStr);

            ServiceLocator.get(ISupportService.class).LaunchGeneralDialog(context, dialogType, content, textPair);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
