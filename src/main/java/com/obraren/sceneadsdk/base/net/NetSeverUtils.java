/*
 * Builds server URLs and a common request header. The host comes from a system property read on
 * every call. joinUrl appends the segment and path with slashes, and buildRequestHeader puts the
 * product id, channel and Android ID into JSON.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.AdContext;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * SDK 服务端的地址：取系统属性 {@value #SERVER_PROPERTY}（如 http://127.0.0.1:8080），
 * 须在 SDK 启动前设置；代码中所有 host 都是该地址
 */
public class NetSeverUtils {

    public static final String SERVER_PROPERTY = "sceneadsdk.server";

    public static String getHost() {
        return System.getProperty(SERVER_PROPERTY, "");
    }

    /**
     * Null or empty parts are skipped: host h with segment s and path p gives h/s/p, and with an
     * empty segment gives h/p.
     */
    public static String joinUrl(String host, String segment, String path) {
        StringBuilder url = new StringBuilder(host);
        for (String part : new String[]{segment, path}) {
            if (!TextUtils.isEmpty(part)) {
                url.append('/').append(part);
            }
        }
        return url.toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 请求的公共头：应用的产品、渠道及设备信息
     */
    public static JSONObject buildRequestHeader(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), AdContext.getPrdId());
            json.put(StringDecoder.decode(""), AdContext.getCurChannel());
            json.put(StringDecoder.decode(""), getAndroidId(context));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
