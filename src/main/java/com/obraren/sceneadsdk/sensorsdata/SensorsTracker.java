package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import org.json.JSONObject;

/**
 * Tracks an analytics event: it goes to the SDK's server with the other statistics.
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
