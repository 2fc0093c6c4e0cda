package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.AdContext;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * Where the SDK's server is. Its address is the system property {@value #SERVER_PROPERTY}
 * (such as http://127.0.0.1:8080), set before the SDK starts; every host of the code is that address.
 */
public class NetSeverUtils {

    public static final String SERVER_PROPERTY = "sceneadsdk.server";

    public static String getHost() {
        return System.getProperty(SERVER_PROPERTY, "");
    }

    public static String getHostCommerceNew() {
        return getHost();
    }

    public static String getBaseHost() {
        return getHost();
    }

    public static String getBaseUrl() {
        return getHost();
    }

    public static String getUrl(String host, String segment, String path) {
        return joinUrl(host, segment, path);
    }

    /**
     * The host, then each part that isn't empty after a slash.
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
     * The common header of a request: the app's product, channel and device.
     */
    public static JSONObject j(Context context) {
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
