/*
 * Shows a sign-in dialog through ISupportService when the JSON type field matches and a nested
 * content object exists. The full content is forwarded as a JSON string, together with a TextPair
 * of two fields read from it. The receiver is left to read the rest of the content.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 签到弹窗
 */
public class SignInDialogHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                JSONObject contentObj = obj.optJSONObject(StringDecoder.decode(""));
                // A matching type without content returns false instead of showing an empty
                // dialog.
                if (contentObj != null) {
                    // toString re-serializes the object, so whitespace from the original input is
                    // not kept.
                    String content = contentObj.toString();
                    String text = contentObj.optString(StringDecoder.decode(""));
                    String detailText = contentObj.optString(StringDecoder.decode(""));
                    TextPair textPair = new TextPair(text, detailText);

                    ServiceLocator.get(ISupportService.class).showSignInDialog(content, textPair);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
