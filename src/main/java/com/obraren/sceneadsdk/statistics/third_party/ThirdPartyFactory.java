package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.ClockUtils;
import com.obraren.sceneadsdk.statistics.worker.StatWorkerUtils;

import java.util.Collections;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * The uploader of statistics: the SDK's own sends each event to its server.
 */
public class ThirdPartyFactory {

    private static final Statistics statistics = new Statistics();

    public static Statistics getStatistics() {
        return statistics;
    }

    /**
     * Posts one event as a {@link com.obraren.sceneadsdk.statistics.cache.repository.Stat} in the upload JSON.
     */
    public static class Statistics {

        public void execUpload(Context context, String eventName, JSONObject properties) {
            JSONObject uploadJson = StatWorkerUtils.buildUploadJson(
                    Collections.singletonList(StatWorkerUtils.createStat(eventName, properties)), ClockUtils.now());
            NetRequest3.requestBuilder(context)
                    .url(NetSeverUtils.joinUrl(NetSeverUtils.getHost(), StringDecoder.decode(""), StringDecoder.decode("")))
                    .json(uploadJson)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        }
    }
}
