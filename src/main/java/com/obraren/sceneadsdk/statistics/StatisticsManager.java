package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

// TEMP until the server branch lands
public class StatisticsManager {
    private static final StatisticsManager ins = new StatisticsManager();
    public static StatisticsManager getIns(Context context) {
        return ins;
    }
    public void doStatistics(String event, JSONObject properties) {
    }
    public void doAdErrorStat(int type, String position, String sourceType, String adId, String msg) {
    }
    public void doAdComponentContainStatistics(List<String> platforms) {
    }
}
