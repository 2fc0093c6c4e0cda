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
import com.obraren.sceneadsdk.base.net.NetRequest2;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * One ad request of the host for a position: {@link #load()} gets an ad (from the cache pool, or through the
 * loaders of the position's config, which the SDK's server gives once and the config cache keeps),
 * {@link #show(Activity)} shows it, and the host's {@link IAdListener} hears what happens.
 * {@link #preload()} loads an ad into the cache pool for a later request of the position.
 */
public class AdWorker {

    private final Context context;
    private final String position;
    private final AdWorkerParams params;
    private final IAdListener2 adListener;
    private boolean preload;
    private String sessionId;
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
        sessionId = UUID.randomUUID().toString();
        succeedLoader = null;
        if (!preload) {
            AdLoader cached = BaseCachePool.getNormalCache().removeLoader(getNormalCacheKey());
            if (cached != null) {
                cached.setTargetWorker(this, sessionId);
                onLoaderGroupDone(cached);
                return;
            }
        }
        PositionConfigBean config = AdConfigCache.getCachedPositionConfig(position);
        if (config != null) {
            loadWith(config, 0);
        } else {
            requestConfig();
        }
    }

    /** Asks the SDK's server for the position's config, keeps it and loads with it. */
    private void requestConfig() {
        long start = SystemClock.elapsedRealtime();
        JSONObject body = NetSeverUtils.j(context);
        try {
            body.put(StringDecoder.decode(""), position);
        } catch (JSONException ignored) {
        }
        NetRequest2.with(context)
                .url(NetSeverUtils.joinUrl(NetSeverUtils.getHost(), StringDecoder.decode(""), StringDecoder.decode("")))
                .method(Request.Method.POST)
                .json(body)
                .success(json -> {
                    PositionConfigBean config = JSON.parseObject(json.toString(), PositionConfigBean.class);
                    AdConfigCache.savePositionConfig(position, config);
                    loadWith(config, SystemClock.elapsedRealtime() - start);
                })
                .fail(error -> adListener.onAdFailed(error.getMessage()))
                .build().request();
    }

    private void loadWith(PositionConfigBean config, long requestConfigTimeCost) {
        AdLoaderFactory.LoaderGroupParams opts = new AdLoaderFactory.LoaderGroupParams();
        opts.sessionId = sessionId;
        opts.preLoad = preload;
        opts.context = context;
        opts.positionConfig = config;
        opts.adWorker = this;
        opts.sceneAdRequest = new SourcedTextPair(position);
        opts.requestConfigTimeCost = requestConfigTimeCost;
        AdLoaderStratifyGroup group = AdLoaderFactory.createLoaderStratifyGroup(opts);
        if (group == null) {
            adListener.onAdFailed(StringDecoder.decode(""));
            return;
        }
        group.load();
    }

    /** The loaders have settled on an ad, or on none. */
    public void onLoaderGroupDone(AdLoader loader) {
        succeedLoader = loader;
        if (loader != null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Shows the loaded ad in the host's Activity (view ads in the params' container); an ad shows once.
     */
    public void show(Activity activity) {
        if (succeedLoader == null || succeedLoader.isShow()) {
            adListener.onAdShowFailed();
            return;
        }
        succeedLoader.show(activity);
    }

    public void destroy() {
        if (succeedLoader != null) {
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

    /** The key of this position's ads in the shared cache pool. */
    public String getNormalCacheKey() {
        return position;
    }

    public boolean isNormalMode() {
        return !preload;
    }

    /** This SDK fills no high-eCPM pool: no worker runs in that mode, and none has a lowest eCPM. */
    public boolean isFillHighEcpmMode() {
        return false;
    }

    public Double getLowestEcmp() {
        return null;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    /** Nor does it load for virtual position ids. */
    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }
}
