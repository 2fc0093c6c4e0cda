/*
 * Handles the withdraw action by asking the ISupportService found through ServiceLocator to open
 * the withdraw activity; it reads nothing from args.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class WithdrawLaunchHandler extends LaunchHandler {
    @Override
    public boolean handle(Context context, String configJSONObject) {
        try {
            JSONObject jsonObject = new JSONObject(configJSONObject);

            String action = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }

            // Reaching this call means the action matched; a wrong action or any exception gives
            // false, which leaves the config to other handlers.
            ServiceLocator.get(ISupportService.class).launchWithdrawActivity(context);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
