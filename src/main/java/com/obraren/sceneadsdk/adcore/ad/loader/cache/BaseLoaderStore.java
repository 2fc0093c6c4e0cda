package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * A store of cached loaders by key. Each pool answers the operations of its own kind; the others do nothing.
 */
public interface BaseLoaderStore {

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
