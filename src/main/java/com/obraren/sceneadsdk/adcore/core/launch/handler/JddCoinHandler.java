/*
 * Credits the first Jdd coin through IUserService when the JSON type field matches. It passes a
 * TextPair filled from an optional nested content object. The method returns false on every path,
 * including after the coin call succeeds, so the caller never sees the request as handled.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 添加 Jdd 首次金币
 */
public class JddCoinHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject jddContentObject = obj.optJSONObject(StringDecoder.decode(""));
                // When the content object is missing, an empty TextPair is still sent, so the coin
                // is credited without display text.
                TextPair coinTextPair = new TextPair();
                if (jddContentObject != null) {
                    // A missing text or detail defaults to an empty string rather than null.
                    String text = jddContentObject.optString(StringDecoder.decode(""), "");
                    String detail = jddContentObject.optString(StringDecoder.decode(""), "");
                    coinTextPair.setText(text);
                    coinTextPair.setDetail(detail);
                }
                ServiceLocator.get(IUserService.class).addJddFirstCoin(coinTextPair);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
