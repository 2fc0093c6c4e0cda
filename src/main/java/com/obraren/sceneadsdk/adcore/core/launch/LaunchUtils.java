/*
 * Routes a launch configuration JSON string to whatever can open it. The static initializer looks
 * up two optional static methods by reflection once, when the class loads. launch first applies
 * side effects from the config's args object: a callback URL, page-origin statistics and
 * optionally reopening the main activity. It then offers the string to the first reflected method,
 * then the second, and finally to LaunchHandler.dispatch, stopping at the first stage that reports
 * it handled the config. The inject helpers write launch metadata into an Intent for handlers such
 * as WebLaunchHandler, and makeLaunch builds a config string of the same action-plus-args shape
 * the handlers parse.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.adcore.core.launch.handler.LaunchHandler;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

public class LaunchUtils {

    /**
     * Both fields stay null when the class or method cannot be found; launch tests for null and
     * skips that stage, so a failed lookup is silent.
     */
    private static Method sLaunch2;
    private static Method sLaunchContent;

    static {
        // Each lookup has its own try, so a failure in the first still lets the second resolve.
        try {
            Class<?> contentProviderClass = Class.forName(StringDecoder.decode(""));
            sLaunch2 = contentProviderClass.getMethod(StringDecoder.decode(""),
                    Context.class, String.class);
        } catch (Exception ignored) {
        }

        try {
            Class<?> contentProviderClass = Class.forName(StringDecoder.decode(""));
            sLaunchContent = contentProviderClass.getMethod(StringDecoder.decode(""),
                    Context.class, String.class);
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据参数，向Intent注入backRoute
     */
    public static void injectBackRouteIntoIntent(Intent intent, JSONObject argsJsonObject) {
        // Null inputs are a no-op rather than an error.
        if (intent == null || argsJsonObject == null) {
            return;
        }

        // optString yields an empty string when the key is absent, so the extra is still written,
        // just empty.
        String backRoute = argsJsonObject.optString(StringDecoder.decode(""));

        intent.putExtra(StringDecoder.decode(""), backRoute);
    }

    /**
     * 注入广告类型到Intent中
     *
     * @param intent     跳转启动的intent，在intent中插入launchType和serverInfo
     * @param launchType 广告的类型
     * @param serverInfo serverInfo，不为空时才写入
     */
    public static void injectLaunchTypeToIntent(Intent intent, String launchType, String serverInfo) {
        // With no launch type nothing is written, not even serverInfo.
        if (intent == null || TextUtils.isEmpty(launchType)) {
            return;
        }

        intent.putExtra(StringDecoder.decode(""), launchType);

        if (!TextUtils.isEmpty(serverInfo)) {
            intent.putExtra(StringDecoder.decode(""), serverInfo);
        }
    }

    /**
     * 启动某个页面
     *
     * @param context     上下文
     * @param configJSONObject 携带配置的json
     */
    public static void launch(Context context, String configJSONObject) {
        // Stays false unless a reflected method returns true; a false result or an exception
        // passes the config to the next stage.
        boolean isResultHandled = false;

        // 首先处理回调链接地址
        try {
            // A malformed config throws here and skips every side effect below, but the dispatch
            // stages still run with the same raw string.
            JSONObject jsonObject = new JSONObject(configJSONObject);
            JSONObject args = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (args != null) {
                String callbackUrl = args.optString(StringDecoder.decode(""));

                if (!TextUtils.isEmpty(callbackUrl)) {
                    AdContext.handleCallbackUrl(callbackUrl);
                }

                // 记录被启动页面来自于哪个页面
                String launchFrom = args.optString(StringDecoder.decode(""));
                StatisticsManager.recordPageEnterFrom(launchFrom);

                boolean closeSelf = args.optBoolean(StringDecoder.decode(""), false);
                // The main activity is started before any handler runs, with NEW_TASK because the
                // context may not be an Activity.
                if (closeSelf && AdContext.getParams() != null && AdContext.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, AdContext.getParams().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        }

        // 先通过反射调用外部模块处理，未处理时再交给本模块的处理器
        try {
            if (sLaunch2 != null) {
                // The cast unboxes the returned Boolean; a null or non-boolean return throws and
                // counts as not handled.
                isResultHandled = (boolean) sLaunch2.invoke(null,
                        context, configJSONObject);
            }
        } catch (Exception e) {
            // 反射调用，预防有问题
            isResultHandled = false;
        }

        if (!isResultHandled) {
            try {
                if (sLaunchContent != null) {
                    isResultHandled = (boolean) sLaunchContent.invoke(null,
                            context, configJSONObject);
                }
            } catch (Exception e) {
                // 反射调用，预防有问题
                isResultHandled = false;
            }
        }

        // Reached only when neither reflected method claimed the config.
        if (!isResultHandled) {
            LaunchHandler.dispatch(context, configJSONObject);
        }
    }

    /**
     * 生成一个启动action
     * @param actionId 启动Action的key
     * @param args 启动action需要的args参数
     * @return 返回需要启动的配置JSON字符串
     */
    public static String makeLaunch(String actionId, String args) {
        // The result has two keys: the action key mapped to actionId, and the args key mapped to
        // args parsed as an object.
        JSONObject data = new JSONObject();

        try {
            data.put(StringDecoder.decode(""), actionId);
            // If args is not valid JSON, the exception is caught after the first put, so the
            // returned string holds only the action id.
            data.put(StringDecoder.decode(""), new JSONObject(args));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }
}
