package com.obraren.sceneadsdk;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.CacheErrorLog;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * Reports the SDK's own faults to the statistics server.
 */
public class SdkReporter {

    public static void report(CacheErrorLog errorLog) {
        try {
            StatisticsManager.getIns(AdContext.getContext())
                    .doStatistics(StringDecoder.decode(""), new JSONObject(JSON.toJSONString(errorLog)));
        } catch (JSONException ignored) {
        }
    }
}
