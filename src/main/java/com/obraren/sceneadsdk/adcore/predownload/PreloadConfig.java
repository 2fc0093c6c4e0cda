/*
 * Turns a server JSON object into a limit count and a list of PreDownloadDto. parseJson reads the
 * count with optInt and the array with optJSONArray, then re-parses the array text with fastjson
 * into typed objects.
 */
package com.obraren.sceneadsdk.adcore.predownload;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.PreDownloadDto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import strings.codec.runtime.StringDecoder;

/**
 * 服务端下发的预下载配置：预下载的应用数量及应用列表
 */
public class PreloadConfig {

    public int maxLimitCount;

    public List<PreDownloadDto> list;

    public static PreloadConfig parseJson(JSONObject json) {
        PreloadConfig config = new PreloadConfig();
        // optInt yields 0 when the key is absent or not numeric.
        config.maxLimitCount = json.optInt(StringDecoder.decode(""));
        JSONArray list = json.optJSONArray(StringDecoder.decode(""));
        // A missing array gives an empty list instead of null, so callers can iterate list without
        // a null check.
        config.list = list == null ? new ArrayList<>() : JSON.parseArray(list.toString(), PreDownloadDto.class);
        return config;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + maxLimitCount + StringDecoder.decode("") + list;
    }
}
