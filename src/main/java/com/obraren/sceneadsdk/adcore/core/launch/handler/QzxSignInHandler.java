/*
 * Passes a Qzx sign-in request to AdContext.handleQzxSignIn. The nested content object is parsed
 * with fastjson into a QzxSignInDialogBean, and two of its text fields are also packed into a
 * TextPair. The method returns false on every path, including after dispatch.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * Qzx 签到弹窗
 */
public class QzxSignInHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            // The content object is read before the check and the check requires it, so a missing
            // content object falls through to false.
            JSONObject contentObj = obj.optJSONObject(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode("")) && contentObj != null){
                // toString turns the org.json object back into text so fastjson can bind it to the
                // bean.
                QzxSignInDialogBean signInDialogBean = JSON.parseObject(contentObj.toString(), QzxSignInDialogBean.class);
                String text = contentObj.optString(StringDecoder.decode(""));
                String detailText = contentObj.optString(StringDecoder.decode(""));
                TextPair textPair = new TextPair(text, detailText);

                // The bean and the TextPair are both built from the same content object before
                // this call.
                AdContext.handleQzxSignIn(signInDialogBean, textPair);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
