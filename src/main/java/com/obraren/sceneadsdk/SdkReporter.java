/*
 * Sends SDK error logs and reports on loaders that took no part in loading to the statistics
 * service. Each bean is serialised with fastjson, reparsed as an org.json JSONObject, extended
 * with a code and a message where given, and passed to StatisticsManager under a fixed decoded
 * event name.
 */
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
 * 向统计服务端上报 SDK 自身的异常
 */
public class SdkReporter {

    public static void report(CacheErrorLog errorLog) {
        // A JSONException while reparsing drops the report silently instead of reaching the
        // caller.
        try {
            StatisticsManager.getIns(AdContext.getContext())
                    .doStatistics(StringDecoder.decode(""), new JSONObject(JSON.toJSONString(errorLog)));
        } catch (JSONException ignored) {
        }
    }

    /**
     * 因展示限制未参与加载的加载器（1 总量，2 广告位类型，3 平台，4 展示计数 key）
     */
    public static void reportSkip(StatisticsAdBean bean, int reason) {
        // A skip report reuses the three-argument form, with the reason as the code and a fixed
        // decoded message.
        report(bean, reason, StringDecoder.decode(""));
    }

    /**
     * 无法参与加载的加载器（501 无广告源，502 无加载器，508 无预加载）
     */
    public static void report(StatisticsAdBean bean, int code, String msg) {
        try {
            // Code and message are put after serialising, so they replace any bean property
            // already stored under the same key.
            JSONObject properties = new JSONObject(JSON.toJSONString(bean));
            properties.put(StringDecoder.decode(""), code);
            properties.put(StringDecoder.decode(""), msg);
            StatisticsManager.getIns(AdContext.getContext()).doStatistics(StringDecoder.decode(""), properties);
        } catch (JSONException ignored) {
        }
    }
}
