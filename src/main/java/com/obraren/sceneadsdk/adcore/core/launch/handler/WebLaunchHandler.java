/*
 * Handles the web action by copying many values from args into Intent extras and starting one of
 * three web activities. All extras are filled first. LaunchUtils then adds the back route and the
 * launch type, with the URL as server info. Only after that is the target class chosen from
 * openType and a webview class field. Returns false for a wrong action, missing args or any
 * exception, including a failed startActivity.
 */
package com.obraren.sceneadsdk.adcore.core.launch.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.parcel.TextPair;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ServiceLocator;
import com.obraren.sceneadsdk.statistics.StatisticsUtil;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class WebLaunchHandler extends LaunchHandler {
    @Override
    public boolean handle(Context context, String configJSONObject) {
        try {
            JSONObject jsonObject = new JSONObject(configJSONObject);

            String action = jsonObject.optString(StringDecoder.decode(""));
            JSONObject args = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))
                    || args == null) {
                return false;
            }

            // optInt yields 0 when the key is missing, which selects the non-style-1 branch below.
            int openType = args.optInt(StringDecoder.decode(""));

            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), openType);

            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));

            // This raw URL is also passed to injectLaunchTypeToIntent as serverInfo, which skips
            // it when empty.
            String url = args.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), url);

            // The boolean extras differ in default; those defaulting to true stay on unless args
            // sets them to false.
            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));

            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));


            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));

            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));

            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));


            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));

            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));

            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));

            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), false));


            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));


            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));


            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));


            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));


            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));


            intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));


            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));

            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode(""), true));


            // 广告类型和包名，写入跳转参数并拼接到链接中
            String adType = args.optString(StringDecoder.decode(""));
            String adPackage = args.optString(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), adType);
            intent.putExtra(StringDecoder.decode(""), adPackage);
            // The URL with the ad type and package inserted goes into its own extra, so the raw
            // URL extra written earlier is unchanged.
            String adPathUrl = StatisticsUtil.insertAdPathToUrl(url, new TextPair(adType, adPackage));
            intent.putExtra(StringDecoder.decode(""), adPathUrl);

            // setFlags replaces any earlier flags; NEW_TASK is needed because the context may not
            // be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // optBoolean without a default gives false when the key is missing.
            intent.putExtra(StringDecoder.decode(""), args.optBoolean(StringDecoder.decode("")));

            LaunchUtils.injectBackRouteIntoIntent(intent, args);
            // The launch type is a fixed decoded string; injectLaunchTypeToIntent writes nothing
            // at all if it is empty.
            LaunchUtils.injectLaunchTypeToIntent(intent, StringDecoder.decode(""), url);

            if (openType == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                // These are written after the args-based extras, so if the keys repeat earlier
                // ones, the false values win.
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), false);
            } else {

                String webviewClazz = args.optString(StringDecoder.decode(""));
                // Only an exact match with the decoded class name routes to the detail activity
                // supplied by IJPushService; any other value opens CommonWebViewActivity.
                if (!StringDecoder.decode("").equals(webviewClazz)) {
                    intent.setClass(context, CommonWebViewActivity.class);
                } else {
                    intent.putExtra(StringDecoder.decode(""), args.optString(StringDecoder.decode("")));
                    intent.setClass(context, ServiceLocator.get(IJPushService.class).getDetailActivity());
                }
            }

            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
