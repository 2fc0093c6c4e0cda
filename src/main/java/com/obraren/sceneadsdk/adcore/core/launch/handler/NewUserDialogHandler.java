/*
 * Shows the Zjtx new-user dialog through ISupportService when the JSON type field matches and a
 * nested content object is present. Only the title text is passed to the dialog.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * Zjtx 新用户弹窗
 */
public class NewUserDialogHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                JSONObject contentObj = obj.optJSONObject(StringDecoder.decode(""));
                // Without the content object, the request returns false even though the type
                // matched.
                if (contentObj != null) {
                    // optString yields an empty string for a missing title, so the dialog can be
                    // shown with an empty title.
                    String titleText = contentObj.optString(StringDecoder.decode(""));
                    ServiceLocator.get(ISupportService.class).showZjtxNewUserDialog(titleText);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
