/*
 * Fetches a preload configuration with an HTTP GET from a URL built once from the server host,
 * parses the JSON reply into a PreloadConfig and passes either that config or the failure message
 * to the caller's Callback2 through CallbackDispatcher. A single lazily created instance holds the
 * URL. Callers get it with getInstance and then call getPreloadConfig, whose success and fail
 * handlers route to the two private static helpers.
 */
package com.obraren.sceneadsdk.adcore.predownload;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.Callback2;
import com.obraren.sceneadsdk.base.net.CallbackDispatcher;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class PreDownloadRepository {

    private static final String LOG_TAG = StringDecoder.decode("");

    private String url;

    /**
     * volatile is needed so that double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile PreDownloadRepository instance;

    /**
     * The URL is fixed at construction, so a host that NetSeverUtils.getHost returns after the
     * first getInstance call is never used.
     */
    private PreDownloadRepository() {
        String urlType = NetSeverUtils.getHost() + StringDecoder.decode("");
        String urlParams = StringDecoder.decode("");

        url = urlType + urlParams;
    }

    /**
     * Only the error's message goes to the callback, so error must be non-null here.
     */
    private static void onPreloadError(Callback2 callback, VolleyError error) {
        CallbackDispatcher.notifyFailure(callback, error.getMessage());
    }

    /**
     * The raw JSON and the parsed config are both logged before success is reported.
     */
    private static void onPreloadSuccess(Callback2 callback, JSONObject jsonObject) {
        LogUtils.logi(null, StringDecoder.decode("") + jsonObject.toString());

        PreloadConfig preloadConfig = PreloadConfig.parseJson(jsonObject);

        LogUtils.logi(null, StringDecoder.decode("") + preloadConfig);

        CallbackDispatcher.notifySuccess(callback, preloadConfig);
    }

    /**
     * The first null check avoids locking once the instance exists, and the second, made under the
     * class lock, stops two racing threads from each creating one.
     */
    public static PreDownloadRepository getInstance() {
        if (instance == null) {
            synchronized (PreDownloadRepository.class) {
                if (instance == null) {
                    instance = new PreDownloadRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Asynchronous: this returns at once, and the callback fires later from the request's success
     * or fail handler.
     */
    public void getPreloadConfig(Context context, Callback2<PreloadConfig> callback) {
        NetRequest3.requestBuilder(context)
                .url(url)
                .method(Request.Method.GET)
                .success(jsonObject -> onPreloadSuccess(callback, jsonObject))
                .fail(error -> onPreloadError(callback, error))
                .build().request();
    }
}
