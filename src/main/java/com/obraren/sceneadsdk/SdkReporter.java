package com.obraren.sceneadsdk;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.CacheErrorLog;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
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

    /**
     * A loader left out of a load by a show limit (1 total, 2 position type, 3 platform, 4 show-count key).
     */
    public static void reportSkip(StatisticsAdBean bean, int reason) {
        report(bean, reason, StringDecoder.decode(""));
    }

    /**
     * A loader that could not take part (501 no source, 502 no loader, 508 no preload).
     */
    public static void report(StatisticsAdBean bean, int code, String msg) {
        try {
            JSONObject properties = new JSONObject(JSON.toJSONString(bean));
            properties.put(StringDecoder.decode(""), code);
            properties.put(StringDecoder.decode(""), msg);
            StatisticsManager.getIns(AdContext.getContext()).doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException ignored) {
        }
    }
}
