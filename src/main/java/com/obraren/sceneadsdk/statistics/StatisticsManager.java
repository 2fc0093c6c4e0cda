/*
 * Singleton entry point for SDK statistics. doStatistics adds the last recorded page source to the
 * event properties when one is set, then hands the event to ThirdPartyFactory's uploader.
 * doAdComponentContainStatistics sends a platform list as one event along the same path.
 * doAdErrorStat delegates to AdStatisticController. The page source is static and shared by all
 * callers until it is replaced.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.statistics.net.AdStatisticController;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * SDK 统计：每个事件都发往服务端，并带上最近一次启动的来源页面
 */
public class StatisticsManager {

    private static volatile StatisticsManager ins;

    /**
     * Static and kept until the next recordPageEnterFrom, so later events go on carrying it.
     */
    private static String pageEnterFrom;

    private final Context context;

    private StatisticsManager(Context context) {
        // Holding the application context avoids keeping the first caller's Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call is used; contexts passed in later calls are ignored.
     */
    public static StatisticsManager getIns(Context context) {
        if (ins == null) {
            synchronized (StatisticsManager.class) {
                if (ins == null) {
                    ins = new StatisticsManager(context);
                }
            }
        }
        return ins;
    }

    public static void recordPageEnterFrom(String from) {
        pageEnterFrom = from;
    }

    public void doStatistics(String event, JSONObject properties) {
        try {
            // A null or empty source adds nothing. properties is changed in place, so the caller's
            // object gains the key.
            if (!TextUtils.isEmpty(pageEnterFrom)) {
                properties.put(StringDecoder.decode(""), pageEnterFrom);
            }
        } catch (JSONException ignored) {
        }
        ThirdPartyFactory.getStatistics().execUpload(context, event, properties);
    }

    /**
     * 统计本应用集成的广告平台
     */
    public void doAdComponentContainStatistics(List<String> platforms) {
        JSONObject properties = new JSONObject();
        try {
            // The JSONArray keeps the list's order, so two platforms give a two-element array.
            properties.put(StringDecoder.decode(""), new JSONArray(platforms));
        } catch (JSONException ignored) {
        }
        doStatistics(StringDecoder.decode(""), properties);
    }

    public void doAdErrorStat(int adCodeId, String pkey, String action, String showcpack, String errortext) {
        AdStatisticController.getInstance(context).adErrorStat(adCodeId, pkey, action, showcpack, errortext);
    }
}
