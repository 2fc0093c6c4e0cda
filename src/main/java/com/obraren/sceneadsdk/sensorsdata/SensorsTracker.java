/*
 * Eager singleton whose track method forwards the event and its properties to ThirdPartyFactory's
 * uploader with the AdContext context. Each call becomes one upload request.
 */
package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import org.json.JSONObject;

/**
 * 上报埋点事件：与其他统计一起发往 SDK 服务端
 */
public class SensorsTracker {

    private static final SensorsTracker instance = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return instance;
    }

    public void track(String event, JSONObject properties) {
        ThirdPartyFactory.getStatistics().execUpload(AdContext.getContext(), event, properties);
    }
}
