/*
 * Attaches an ad position, taken as a TextPair's text and detail, either nested into a JSON string
 * under a sub-object or as two query parameters on a URL. Unusable input is returned unchanged.
 */
package com.obraren.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.base.common.parcel.TextPair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟-数据统计工具类
 */
public class StatisticsUtil {

    /**
     * 广告位信息放入json
     * @param json 需要插入广告位信息的jsonString
     * @param textPair 广告位信息
     * @return 插入后的json，解析失败时返回原json
     */
    public static String insertAdPathToLaunchJson(String json, TextPair textPair) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An existing sub-object is reused so its other fields are kept, and a missing or
            // non-object value is replaced.
            JSONObject pathObject = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (pathObject == null) {
                pathObject = new JSONObject();
            }

            pathObject.put(StringDecoder.decode(""), textPair.getText());
            pathObject.put(StringDecoder.decode(""), textPair.getDetail());

            jsonObject.put(StringDecoder.decode(""), pathObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将广告位信息拼接在Url尾部。
     * @param url 原url地址
     * @param textPair 需要拼接的尾部广告位信息
     * @return 拼接组合后的url
     */
    public static String insertAdPathToUrl(String url, TextPair textPair) {
        // An empty or null url comes back as is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // The builder encodes each value and keeps any existing query parameters.
        builder.appendQueryParameter(StringDecoder.decode(""), textPair.getText());
        builder.appendQueryParameter(StringDecoder.decode(""), textPair.getDetail());
        return builder.toString();
    }
}
