/*
 * Holds one shared Statistics uploader. execUpload wraps a single event as a Stat through
 * StatWorkerUtils and builds the upload JSON with the current time. It then POSTs that JSON with
 * NetRequest3 to a path on the NetSeverUtils host. No success or fail handler is attached, so the
 * result is not reported back to the caller.
 */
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
 * 统计上传器：SDK 自带的实现把每个事件发往服务端
 */
public class ThirdPartyFactory {

    private static final Statistics statistics = new Statistics();

    public static Statistics getStatistics() {
        return statistics;
    }

    /**
     * 将一个事件作为上传 JSON 中的 {@link com.obraren.sceneadsdk.statistics.cache.repository.Stat} 提交
     */
    public static class Statistics {

        public void execUpload(Context context, String eventName, JSONObject properties) {
            // The list always holds exactly one Stat.
            JSONObject uploadJson = StatWorkerUtils.buildUploadJson(
                    Collections.singletonList(StatWorkerUtils.createStat(eventName, properties)), ClockUtils.now());
            // Each call sends its own request; events are not batched here.
            NetRequest3.requestBuilder(context)
                    .url(NetSeverUtils.joinUrl(NetSeverUtils.getHost(), StringDecoder.decode(""), StringDecoder.decode("")))
                    .json(uploadJson)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        }
    }
}
