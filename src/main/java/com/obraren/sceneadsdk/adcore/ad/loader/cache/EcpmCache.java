package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A pool of cached loaders ordered by eCPM.
 */
public interface EcpmCache extends BaseLoaderStore {

    AdLoader findByEcpmSession(String key, String sessionId);

    void dropFromCache(String key, AdLoader loader);

    void storeEcpmCache(String key, AdLoader loader);

    AdLoader pollEcpmCache(String key);

    void restoreEcpmCache(String key, AdLoader loader);

    AdLoader peekEcpmCache(String key);

    /** Moves the source's entries for the key here; those at or above the eCPM threshold go to the shared pool. */
    void filterByEcpm(String key, BaseLoaderStore source);
}
