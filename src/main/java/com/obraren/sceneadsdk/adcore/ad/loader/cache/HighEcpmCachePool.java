/*
 * Shared high-ecpm pool keyed by a decoded prefix followed by an ad code or filter key; each
 * method builds that key and delegates to a BaseCachePool operation. Entries arrive through
 * replaceLoader, which marks the loader for this pool first, and through addHighEntries, which
 * moves a source store's set.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import strings.codec.runtime.StringDecoder;

import java.util.Set;

/**
 * 基于广告位代码的高ecpm缓存池, 客户端统一的广告缓存池
 *
 */
public final class HighEcpmCachePool extends BaseCachePool implements LoaderPool {

    public HighEcpmCachePool() {
        super();
        logTag += StringDecoder.decode("");
    }

    @Override
    public AdLoader findHighBySession(String filterKey, String sessionId) {
        String key = StringDecoder.decode("") + filterKey;
        return findBySession(key, sessionId);
    }

    @Override
    public AdLoader getLoader(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        return peekCache(adCodeKey);
    }


    @Override
    public boolean hasLoader(String filterKey) {
        String key = StringDecoder.decode("") + filterKey;
        return hasCache(key);
    }

    /**
     * Returns the head without removing it; passing true means no reuse is counted.
     */
    @Override
    public AdLoader pollLoader(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        return takeCache(adCodeKey, true);
    }

    @Override
    public Set<CachedLoader> listHighEntries(String adCode) {
        String adCodeKey = StringDecoder.decode("") + adCode;
        return getEntries(adCodeKey);
    }

    @Override
    public void restoreHighCache(String key, AdLoader loader) {
        replaceLoader(key, loader);
    }

    @Override
    public void replaceLoader(String adCode, AdLoader loader) {
        loader.setHighEcpmPoolCache();
        String adCodeKey = StringDecoder.decode("") + adCode;
        addToCache(adCodeKey, loader);
    }

    @Override
    public void addHighEntries(String key, BaseLoaderStore source) {
        // The source is read under the raw key but stored here under the prefixed one, and
        // addEntries clears the source set.
        String adCodeKey = StringDecoder.decode("") + key;
        addEntries(adCodeKey, source.listEntries(key));
    }

    @Override
    public void putLoader(String adCode, AdLoader loader) {
        // Removes the loader from this pool; nothing is stored.
        String adCodeKey = StringDecoder.decode("") + adCode;
        removeFromCache(adCodeKey, loader);
    }

    public HighEcpmCachePool(String suffix) {
        super(suffix);
    }
}
