/*
 * Extends the base store with required eCPM-ordered operations: store, poll, peek, restore, drop
 * and session lookup, all per key. filterByEcpm moves entries in from another store, and pairs
 * with the threshold from EcpmAdjustConfig.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 按 eCPM 排序的加载器缓存池
 */
public interface EcpmCache extends BaseLoaderStore {

    AdLoader findByEcpmSession(String key, String sessionId);

    void dropFromCache(String key, AdLoader loader);

    void storeEcpmCache(String key, AdLoader loader);

    AdLoader pollEcpmCache(String key);

    void restoreEcpmCache(String key, AdLoader loader);

    AdLoader peekEcpmCache(String key);

    /** 把 source 中该 key 的条目移到此处；eCPM 不低于阈值的放入共享缓存池 */
    void filterByEcpm(String key, BaseLoaderStore source);
}
