/*
 * Shared pool keyed by a decoded prefix followed by an ad code; each method builds that key and
 * delegates to BaseCachePool. Loaders enter through putLoader, through addShareCache and
 * restoreNormalCache, which first mark them as share-pool entries, or through addNormalEntries,
 * which moves a source store's set. removeLoader is the one read that also deletes the entry it
 * returns.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import strings.codec.runtime.StringDecoder;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 基于广告位代码的缓存池，统一的广告代码缓存池, 客户端统一的广告缓存池
 *
 */
public final class NormalCachePool extends BaseCachePool implements LoaderCache {

    public NormalCachePool() {
        super();
        logTag += StringDecoder.decode("");
    }

    public void addShareCache(String key, AdLoader loader) {
        loader.setAdCodeSharePoolCache();
        String adCodeKey = StringDecoder.decode("") + key;
        addToCache(adCodeKey, loader);
    }

    @Override
    public AdLoader getLoader(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        return peekCache(adCodeKey);
    }

    @Override
    public boolean matchesLoader(String targetStrategyKey, String adCode) {
        // Prunes the bucket, then reports whether any remaining entry's worker has a normal cache
        // key equal to targetStrategyKey; entries without a worker never match.
        if (adCode == null) {
            return false;
        }
        String adCodeKey = StringDecoder.decode("") + adCode;
        if (cacheMap.containsKey(adCodeKey)) {
            ConcurrentSkipListSet<CachedLoader> cachedLoaders = cacheMap.get(adCodeKey);
            removeExpired(cachedLoaders);

            if (AdContext.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + adCodeKey + StringDecoder.decode("") + cachedLoaders.toString());
            }

            for (CachedLoader loader : cachedLoaders) {
                AdWorker worker = loader.loader.getTargetWorker();
                if (worker != null && worker.getNormalCacheKey().equals(targetStrategyKey)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public AdLoader removeLoader(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        // takeCache only returns the head, so removeFromCache is needed to delete it from the
        // pool.
        AdLoader loader = takeCache(adCodeKey, true);
        removeFromCache(adCodeKey, loader);
        return loader;
    }

    @Override
    public boolean hasLoader(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        return hasCache(adCodeKey);
    }

    @Override
    public void putLoader(String adCode, AdLoader loader) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        addToCache(adCodeKey, loader);
    }

    @Override
    public Set<CachedLoader> listNormalEntries(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        return getEntries(adCodeKey);
    }

    @Override
    public void restoreNormalCache(String key, AdLoader loader) {
        addShareCache(key, loader);
    }

    @Override
    public void addNormalEntries(String key, BaseLoaderStore source) {
        String adCodeKey = StringDecoder.decode("") + key;
        // Read under the raw key and stored under the prefixed key; addEntries then clears the
        // source set.
        Set<CachedLoader> cachedLoaders = source.listEntries(key);
        addEntries(adCodeKey, cachedLoaders);
    }

    @Override
    public AdLoader findNormalBySession(String adCode, String sessionId) {
        // Returns the first live entry in set order whose session matches, without removing it.
        String adCodeKey = StringDecoder.decode("") + adCode;
        return findBySession(adCodeKey, sessionId);
    }
}
