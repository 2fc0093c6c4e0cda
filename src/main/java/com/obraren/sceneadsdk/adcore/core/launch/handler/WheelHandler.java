/*
 * Opens the wheel screen through ISupportService when the JSON type field matches. When a nested
 * content object is present, fastjson parses it into a WheelConfigBean that goes on the Intent.
 * The same object fills a TextPair and supplies the back route. The TextPair and the launch type
 * are attached in every matching case, and the request counts as handled whenever the type
 * matches.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 大转盘
 */
public class WheelHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject wheelContentObject = obj.optJSONObject(StringDecoder.decode(""));
                Intent intent = new Intent();
                // The TextPair is created before the content check, so an empty one is still
                // attached when content is missing.
                TextPair textPair = new TextPair();
                if (wheelContentObject != null) {
                    // One content object feeds the config bean, the text pair and the back route.
                    WheelConfigBean wheelConfigBean = JSON.parseObject(wheelContentObject.toString(), WheelConfigBean.class);
                    intent.putExtra(StringDecoder.decode(""), wheelConfigBean);

                    String text = wheelContentObject.optString(StringDecoder.decode(""));
                    String detail = wheelContentObject.optString(StringDecoder.decode(""));
                    textPair.setText(text);
                    textPair.setDetail(detail);

                    // The back route is injected only when content exists, so the helper never
                    // gets null here.
                    LaunchUtils.injectBackRouteIntoIntent(intent, wheelContentObject);
                }
                intent.putExtra(StringDecoder.decode(""), textPair);
                // The launch type goes on last, and every extra must be in place before openWheel
                // receives the intent.
                LaunchUtils.injectLaunchTypeToIntent(intent, StringDecoder.decode(""), null);
                ServiceLocator.get(ISupportService.class).openWheel(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
