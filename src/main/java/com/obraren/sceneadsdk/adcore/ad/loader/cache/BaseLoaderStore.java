/*
 * A keyed store of cached loaders in which every operation has a default that does nothing or
 * returns null. An implementation overrides only the operations its pool supports, so callers must
 * treat a null set or loader as "not supported or not found", not as an error.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 按 key 存放缓存的加载器。各缓存池只响应自己那类操作，其余操作什么也不做
 */
public interface BaseLoaderStore {

    /**
     * Returns null by default, not an empty set.
     */
    default Set<CachedLoader> listEntries(String key) {
        return null;
    }

    default Set<CachedLoader> listNormalEntries(String key) {
        return null;
    }

    default void restoreNormalCache(String key, AdLoader loader) {
    }

    default void addNormalEntries(String key, BaseLoaderStore source) {
    }

    default AdLoader findNormalBySession(String key, String sessionId) {
        return null;
    }

    default Set<CachedLoader> listHighEntries(String key) {
        return null;
    }

    default void restoreHighCache(String key, AdLoader loader) {
    }

    default void addHighEntries(String key, BaseLoaderStore source) {
    }

    default AdLoader findHighBySession(String key, String sessionId) {
        return null;
    }
}
