/*
 * Opens a Tuia link through JumpUtils.launchTuia when the JSON type field matches. The URL and two
 * coin text fields come from a nested content object.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.utils.common.JumpUtils;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 推啊跳转
 */
public class TuiaJumpHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))){
                JSONObject contentObj = obj.optJSONObject(StringDecoder.decode(""));
                if (contentObj != null) {
                    String jumpUrl = contentObj.optString(StringDecoder.decode(""));
                    String coinText = contentObj.optString(StringDecoder.decode(""));
                    String coinDetail = contentObj.optString(StringDecoder.decode(""));
                    // An empty or missing URL skips the jump, but the request is still reported as
                    // handled.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        JumpUtils.launchTuia(context, jumpUrl, 0, new TextPair(coinText, coinDetail));
                    }
                }
                // This is reached for every matching type, even when the content or the URL was
                // absent and nothing was launched.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
