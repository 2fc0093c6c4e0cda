/*
 * One host request for one ad position. start() first tries the shared cache for normal loads;
 * otherwise it loads with the cached position config or fetches that config from the server,
 * builds a loader group through AdLoaderFactory and runs it. The group's choice comes back through
 * onLoaderGroupDone, which stores it and tells the listener. show() then displays the stored
 * loader once. Each start() gets a new session id and clears the previous result, so a worker can
 * be reused for another load.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderStratifyGroup;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.BaseCachePool;
import com.obraren.sceneadsdk.base.common.parcel.SourcedTextPair;
import com.obraren.sceneadsdk.base.net.NetRequest3;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 宿主对一个广告位的一次广告请求：{@link #load()} 获取广告（取自缓存池，或由广告位配置的加载器加载，
 * 配置由服务端下发一次并存入配置缓存），{@link #show(Activity)} 展示广告，过程回调宿主的 {@link IAdListener}。
 * {@link #preload()} 预加载广告到缓存池，供该广告位之后的请求使用
 */
public class AdWorker {

    private final Context context;
    private final String position;
    private final AdWorkerParams params;
    /**
     * Every host callback goes through this wrapper around the listener given to the constructor.
     */
    private final IAdListener2 adListener;
    /**
     * Set on each start(). It is passed to the loader factory and reported by isNormalMode().
     */
    private boolean preload;
    private String sessionId;
    /**
     * Holds the latest result; null means nothing is loaded or the last load failed.
     */
    private AdLoader succeedLoader;

    public AdWorker(Context context, String position, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.position = position;
        this.params = params;
        this.adListener = new AdListenerWrapper(listener, null);
    }

    public void load() {
        start(false);
    }

    public void preload() {
        start(true);
    }

    private void start(boolean preload) {
        this.preload = preload;
        // A new UUID for each request; a loader taken from the cache is tied to this id.
        sessionId = UUID.randomUUID().toString();
        // Clears the old result, so show() fails until this request finishes.
        succeedLoader = null;
        // Only normal loads consume the shared cache; a preload always loads fresh so that it can
        // fill the pool.
        if (!preload) {
            AdLoader cached = BaseCachePool.getNormalCache().removeLoader(getNormalCacheKey());
            if (cached != null) {
                cached.setTargetWorker(this, sessionId);
                // A cache hit is reported synchronously, before load() returns.
                onLoaderGroupDone(cached);
                return;
            }
        }
        // A config found in the cache costs no request time, so 0 is passed.
        PositionConfigBean config = AdConfigCache.getCachedPositionConfig(position);
        if (config != null) {
            loadWith(config, 0);
        } else {
            requestConfig();
        }
    }

    /** 向服务端请求广告位配置，保存后用它加载 */
    private void requestConfig() {
        // elapsedRealtime is monotonic, so the measured milliseconds are not affected by
        // wall-clock changes.
        long start = SystemClock.elapsedRealtime();
        JSONObject body = NetSeverUtils.buildRequestHeader(context);
        try {
            // If putting the position fails, the request is still sent without it.
            body.put(StringDecoder.decode(""), position);
        } catch (JSONException ignored) {
        }
        NetRequest3.requestBuilder(context)
                .url(NetSeverUtils.joinUrl(NetSeverUtils.getHost(), StringDecoder.decode(""), StringDecoder.decode("")))
                .method(Request.Method.POST)
                .json(body)
                .success(json -> {
                    PositionConfigBean config = JSON.parseObject(json.toString(), PositionConfigBean.class);
                    // Saved before loading, so later requests for this position can skip the
                    // network request.
                    AdConfigCache.savePositionConfig(position, config);
                    // The time cost passed on is the milliseconds from sending the request to
                    // receiving the response, e.g. 120 if the response arrives 120 ms after
                    // sending.
                    loadWith(config, SystemClock.elapsedRealtime() - start);
                })
                .fail(error -> adListener.onAdFailed(error.getMessage()))
                .build().request();
    }

    private void loadWith(PositionConfigBean config, long requestConfigTimeCost) {
        // Gathers everything the factory needs, including this worker, so the group can report
        // back through onLoaderGroupDone.
        AdLoaderFactory.LoaderGroupParams opts = new AdLoaderFactory.LoaderGroupParams();
        opts.sessionId = sessionId;
        opts.preLoad = preload;
        opts.context = context;
        opts.positionConfig = config;
        opts.adWorker = this;
        opts.sceneAdRequest = new SourcedTextPair(position);
        opts.requestConfigTimeCost = requestConfigTimeCost;
        AdLoaderStratifyGroup group = AdLoaderFactory.createLoaderStratifyGroup(opts);
        // The factory can build no group from a config; the request then fails at once.
        if (group == null) {
            adListener.onAdFailed(StringDecoder.decode(""));
            return;
        }
        group.load();
    }

    /** 加载器已选定广告（或无广告） */
    public void onLoaderGroupDone(AdLoader loader) {
        // Stored even when null, so show() and getSucceedLoader() reflect the failure.
        succeedLoader = loader;
        if (loader != null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * 在宿主 Activity 中展示已加载的广告（视图类广告放入参数中的容器）；一条广告只展示一次
     */
    public void show(Activity activity) {
        // Fails when nothing is loaded or the ad has already been shown; a second show() of the
        // same ad gets onAdShowFailed.
        if (succeedLoader == null || succeedLoader.isShow()) {
            adListener.onAdShowFailed();
            return;
        }
        succeedLoader.show(activity);
    }

    public void destroy() {
        if (succeedLoader != null) {
            // Does nothing when no load has succeeded.
            succeedLoader.destroy();
        }
    }

    public String getPosition() {
        return position;
    }

    public IAdListener2 getADListener() {
        return adListener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }

    /** 本广告位的广告在共享缓存池中的 key */
    public String getNormalCacheKey() {
        // The position alone is the key, so every worker for the same position shares one cache
        // entry.
        return position;
    }

    public boolean isNormalMode() {
        // Reflects the mode of the most recent start(); a worker that has never started reports
        // true.
        return !preload;
    }

    /** 本 SDK 不填充高 eCPM 缓存池：没有 worker 以该模式运行，也没有最低 eCPM */
    public boolean isFillHighEcpmMode() {
        // Each mode check below returns a constant, so no worker takes those paths.
        return false;
    }

    public Double getLowestEcmp() {
        return null;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    /** 也不为虚拟广告位 id 加载 */
    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }
}
