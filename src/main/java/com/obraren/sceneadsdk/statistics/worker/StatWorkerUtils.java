package com.obraren.sceneadsdk.statistics.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.base.utils.ClockUtils;
import com.obraren.sceneadsdk.base.utils.SessionUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * StatWorker Util class.
 */
public final class StatWorkerUtils {

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        return createHandlerWithCallback(name, null);
    }

    @NonNull
    public static Handler createHandlerWithCallback(@NonNull String name, @Nullable Handler.Callback callback) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * Creates a data statistics model with the current session id and cache time.
     *
     * @param eventName event name
     * @param extra     event extra content, stored as "" when null
     * @return data statistics model
     */
    @NonNull
    public static Stat createStat(String eventName, JSONObject extra) {
        //session id and cache time
        Stat stat = new Stat();
        stat.sessionId = SessionUtils.getSessionId();
        stat.eventName = eventName;
        stat.content = extra == null ? "" : extra.toString();
        stat.statCacheTime = ClockUtils.now();

        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @Nullable
    public static List<String> toStringList(JSONObject extra) {
        if (extra == null) {
            return null;
        }
        JSONArray jsonArray = extra.optJSONArray(StringDecoder.decode(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj != null) {
                list.add(obj.optString(StringDecoder.decode("")));
            }
        }

        return list;
    }

    /**
     * Builds the upload json from the given data statistics models.
     *
     * @param statisticsModels all data statistics models to upload
     * @param uploadTime       upload time written into each content
     * @return upload json, or null if building it failed
     */
    @Nullable
    public static JSONObject buildUploadJson(List<Stat> statisticsModels, long uploadTime) {
        JSONObject uploadJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            long now = ClockUtils.now();
            String uploadSessionId = SessionUtils.getSessionId();
            for (Stat stat : statisticsModels) {
                JSONObject statJson = new JSONObject();
                //event name
                statJson.put(StringDecoder.decode(""), stat.eventName);
                //session id
                statJson.put(StringDecoder.decode(""), stat.sessionId);

                //content
                JSONObject content;
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }
                //upload session id and upload time
                content.put(StringDecoder.decode(""), uploadSessionId);
                content.put(StringDecoder.decode(""), uploadTime);

                //session id inside the content, then the content itself
                content.put(StringDecoder.decode(""), stat.sessionId);
                statJson.put(StringDecoder.decode(""), content);
                //cache age
                statJson.put(StringDecoder.decode(""), now - stat.statCacheTime);
                jsonArray.put(statJson);
            }
            uploadJson.put(StringDecoder.decode(""), jsonArray);
        } catch (JSONException je) {
            logError(StringDecoder.decode("") + je);
        }

        if (uploadJson.has(StringDecoder.decode(""))) {
            return uploadJson;
        } else {
            return null;
        }

    }

    /**
     * Does nothing.
     *
     * @param msg error message
     */
    public static void logError(String msg) {
    }

}
