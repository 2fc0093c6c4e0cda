/*
 * An independent ecpm pool whose interface methods delegate to BaseCachePool operations, using the
 * caller's key unchanged. filterByEcpm is the one method with its own logic. It takes a source
 * store's entries for a key, sends those at or above the configured ecpm threshold to the shared
 * normal cache, and moves the rest into this pool.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import strings.codec.runtime.StringDecoder;

import java.util.HashSet;
import java.util.Set;

/**
 * 基于Ecpm的缓存池，独立的Ecpm缓存池
 *
 */
public final class EcpmCachePool extends BaseCachePool implements EcpmCache {

    public EcpmCachePool() {
        super();
        logTag += StringDecoder.decode("");
    }

    @Override
    public AdLoader findByEcpmSession(String key, String session) {
        return findBySession(key, session);
    }

    @Override
    public void dropFromCache(String targetStrategyId, AdLoader loader) {
        removeFromCache(targetStrategyId, loader);
    }


    @Override
    public Set<CachedLoader> listEntries(String key) {
        return getEntries(key);
    }

    @Override
    public void storeEcpmCache(String key, AdLoader loader) {
        addToCache(key, loader);
    }

    /**
     * Returns the head without removing it; passing true means no reuse is counted.
     */
    @Override
    public AdLoader pollEcpmCache(String key) {
        return takeCache(key, true);
    }

    /**
     * Same path as storeEcpmCache, including the checks and impression renumbering in addToCache.
     */
    @Override
    public void restoreEcpmCache(String key, AdLoader loader) {
        storeEcpmCache(key, loader);
    }

    @Override
    public AdLoader peekEcpmCache(String key) {
        return peekCache(key);
    }

    @Override
    public void filterByEcpm(String key, BaseLoaderStore filterSource) {
        // When the threshold is disabled or its value is null, every entry moves here unchanged.
        Set<CachedLoader> cachedLoaders = filterSource.listEntries(key);
        if (cachedLoaders == null || cachedLoaders.isEmpty()){
            LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode(""));
            return;
        }

        if (EcpmAdjustConfig.isEcpmThresholdEnabled()){
            Double threshold = EcpmAdjustConfig.getEcpmThreshold();
            if (threshold != null){
                LogUtils.logd(logTag, StringDecoder.decode("") + threshold);
                Set<CachedLoader> needRemoves = new HashSet<>();
                for (CachedLoader cachedLoader : cachedLoaders){
                    AdLoader loader = cachedLoader.loader;
                    int positionType = loader.getPositionType();
                    // Example: with threshold 10.0 and entries at 12.0 and 8.0, the 12.0 loader
                    // goes to the normal cache keyed by its position type, and the 8.0 one stays
                    // for this pool.
                    if (loader.getEcpmByProperty() >= threshold){
                        LogUtils.logd(logTag, loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty() + StringDecoder.decode("") + threshold);
                        BaseCachePool.getNormalCache().restoreNormalCache(String.valueOf(positionType), cachedLoader.loader);
                        needRemoves.add(cachedLoader);
                    }
                }

                // Removals run after the loop, so the set being iterated is not changed
                // mid-iteration.
                if (!needRemoves.isEmpty()){
                    for (CachedLoader needRemove : needRemoves){
                        cachedLoaders.remove(needRemove);
                    }
                }
            }else {
                LogUtils.logd(logTag, StringDecoder.decode(""));
            }
        }else {
            LogUtils.logd(logTag, StringDecoder.decode(""));
        }
        // addEntries also clears cachedLoaders, which empties the source store's set for the key
        // when listEntries returned it live.
        addEntries(key, cachedLoaders);
    }

    /**
     * Skips the tag addition that the no-arg constructor makes.
     */
    public EcpmCachePool(String suffix) {
        super(suffix);
    }
}
