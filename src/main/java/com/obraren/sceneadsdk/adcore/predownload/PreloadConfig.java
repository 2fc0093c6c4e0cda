package com.obraren.sceneadsdk.adcore.predownload;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * The pre-download config from the SDK's server: how many apps to pre-download, and the list of them.
 */
public class PreloadConfig {

    public int maxLimitCount;

    public JSONArray list;

    public static PreloadConfig parseJson(JSONObject json) {
        PreloadConfig config = new PreloadConfig();
        config.maxLimitCount = json.optInt(StringDecoder.decode(""));
        config.list = json.optJSONArray(StringDecoder.decode(""));
        return config;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + maxLimitCount + StringDecoder.decode("") + list;
    }
}
