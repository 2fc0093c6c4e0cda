/*
 * Opens the sign-in welfare screen through ISupportService when the JSON type field matches. The
 * Intent carries a task id and a gold TextPair, both read from an optional nested content object.
 * LaunchUtils then adds a back route and a launch type. The request counts as handled whenever the
 * type matches, even with no content object.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * 签到福利界面
 */
public class SignFuliHandler extends LaunchHandler {

    @Override
    public boolean handle(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String type = obj.optString(StringDecoder.decode(""));
            if(!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject contentObj = obj.optJSONObject(StringDecoder.decode(""));
                // When content is missing, taskId stays null and the TextPair stays empty, yet
                // both are still put on the intent.
                String taskId = null;
                TextPair goldTextPair = new TextPair();
                if (contentObj != null) {
                    String text = contentObj.optString(StringDecoder.decode(""));
                    String detail = contentObj.optString(StringDecoder.decode(""));

                    goldTextPair.setText(text);
                    goldTextPair.setDetail(detail);
                    // optString returns an empty string, not null, when the task id key is missing
                    // from a present content object.
                    taskId = contentObj.optString(StringDecoder.decode(""));
                }
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), taskId);
                intent.putExtra(StringDecoder.decode(""), goldTextPair);

                // contentObj can be null here, so the back-route helper receives null in that
                // case.
                LaunchUtils.injectBackRouteIntoIntent(intent, contentObj);
                LaunchUtils.injectLaunchTypeToIntent(intent, StringDecoder.decode(""), null);

                // All extras, the back route and the launch type are set before the intent is
                // handed to the service.
                ServiceLocator.get(ISupportService.class).openSignFuliActivity(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
