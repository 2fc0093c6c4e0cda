/*
 * Handles the reflect action by calling a static three-argument method on a class found by name,
 * passing the current Activity and two strings from args. The call needs an Activity context.
 * Otherwise the handler logs an error and reports a statistics event, yet still returns true. A
 * missing class raises ClassNotFoundException, which is logged and makes the handler return false.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class ReflectLaunchHandler extends LaunchHandler {
    @Override
    public boolean handle(Context context, String configJSON) {
        try {
            JSONObject jsonObject = new JSONObject(configJSON);

            String action = jsonObject.optString(StringDecoder.decode(""));
            // args is read before the action check and may be null; with a matching action and an
            // Activity context, the optString calls below would then throw and be caught, giving
            // false.
            JSONObject args = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }

            if (context instanceof Activity) {
                String p1 = args.optString(StringDecoder.decode(""));
                String p2 = args.optString(StringDecoder.decode(""));

                Class<?> sdkDocking = Class.forName(StringDecoder.decode(""));
                Method method = sdkDocking.getDeclaredMethod(StringDecoder.decode(""),
                        Activity.class, String.class, String.class);
                // Needed because getDeclaredMethod may return a non-public method.
                method.setAccessible(true);

                Activity activity = (Activity) context;
                // The null receiver means the target method must be static.
                method.invoke(null, activity, p1, p2);

                return true;
            }

            String result = StringDecoder.decode("");
            LogUtils.loge(null, result);

            JSONObject data = new JSONObject();
            try {
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                data.put(StringDecoder.decode(""), result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The non-Activity case still returns true, so no other handler runs.
            StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), data);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Other exception types are only printed.
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, StringDecoder.decode(""));
            }
        }

        return false;
    }
}
