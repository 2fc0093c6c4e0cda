/*
 * Keeps pools of cached ad loaders, each a concurrent map from a string key to a sorted skip-list
 * set of CachedLoader wrappers. Three shared instances are created lazily, and the factories build
 * separate pools that differ only in log tag. Subclasses build keys and call the protected
 * operations: addToCache and addEntries insert, takeCache and peekCache return the head entry,
 * findBySession searches by session, and removeFromCache deletes. Entries that are expired, or
 * whose loader has transferred show, are pruned during reads. When the set cannot locate an entry
 * by comparison, removal falls back to an identity scan that replaces the whole set in the map.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import strings.codec.runtime.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 缓存池基类
 *
 */
public abstract class BaseCachePool {
    /**
     * Base log tag; each constructor appends a decoded suffix so that pools can be told apart in
     * logs.
     */
    protected String logTag = StringDecoder.decode("");

    protected BaseCachePool() {
    }

    public static LoaderCache getNormalCache() {
        return Instances.normalCache;
    }

    public static EcpmCache getEcpmCache() {
        return Instances.ecpmCache;
    }

    public static LoaderPool getHighEcpmCache() {
        return Instances.highEcpmCache;
    }

    /**
     * Unlike the shared getters, each call builds a new pool with its own map, so entries stored
     * there are not visible to the shared instance.
     */
    public static EcpmCache createEcpmCache(String targetStrategyKey) {
        return new EcpmCachePool(targetStrategyKey);
    }

    /**
     * The suffix passed up is a decoded prefix plus the strategy key; it changes only the log tag,
     * not the cache keys.
     */
    public static LoaderPool createHighEcpmCache(String targetStrategyKey) {
        return new HighEcpmCachePool(StringDecoder.decode("") + targetStrategyKey);
    }

    /**
     * No comparator is given, so each set orders by CachedLoader's natural ordering.
     * ConcurrentHashMap rejects null values, so a get after containsKey returns null only if the
     * key was removed in between.
     */
    protected final Map<String, ConcurrentSkipListSet<CachedLoader>> cacheMap = new ConcurrentHashMap<>();

    /**
     * 获取缓存实体列表
     *
     * @param key 缓存Key
     * @return 缓存池对应的实体集合
     */
    protected Set<CachedLoader> getEntries(String key) {
        // Returns the stored set itself, not a copy, so a caller that adds, removes or clears it
        // changes this pool. The null check comes first because ConcurrentHashMap throws on a null
        // key.
        if (key == null) {
            return null;
        }

        if (!cacheMap.containsKey(key)) {
            return null;
        }

        return cacheMap.get(key);
    }

    protected AdLoader peekCache(String key) {
        // Passing false makes takeCache count a reuse on the loader; neither peek nor take removes
        // the valid head.
        return takeCache(key, false);
    }

    protected boolean hasCache(String key) {
        // Prunes expired and transferred entries as a side effect, so true means at least one
        // usable entry remained at that moment.
        if (key == null) {
            return false;
        }

        if (cacheMap.containsKey(key)) {
            ConcurrentSkipListSet<CachedLoader> cachedLoaders = cacheMap.get(key);
            removeExpired(cachedLoaders);
            return cachedLoaders != null && !cachedLoaders.isEmpty();
        }
        return false;
    }

    /**
     * 获取缓存池中排在首位的Loader
     *
     * @param key 缓存Key
     * @return 排在首位的Loader
     */
    protected AdLoader takeCache(String key, boolean fromCache) {
        // Returns the head without removing it. An unusable head is dropped and the method recurs
        // on the key, so one call may discard several heads before returning the first usable one
        // or null.
        if (!cacheMap.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<CachedLoader> loaders = cacheMap.get(key);
        if (loaders == null || loaders.isEmpty()) {
            return null;
        }

        /* 移除掉过期的缓存 */
        removeExpired(loaders);

        // Pruning can empty the set, hence the second emptiness check.
        if (loaders.isEmpty()) {
            return null;
        }

        // first() is the lowest element by CachedLoader ordering.
        CachedLoader cachedLoader = loaders.first();
        AdLoader targetLoader = cachedLoader.loader;
        // Checked again after pruning because expiry or transfer can change between the prune and
        // this read.
        if (cachedLoader.isExpired()) {

            if (AdContext.isDebug()) {
                if (fromCache) {
                    LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getPositionId() + StringDecoder.decode("") + (targetLoader.getTargetWorker() != null ? targetLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                } else {
                    LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getPositionId() + StringDecoder.decode("") + (targetLoader.getTargetWorker() != null ? targetLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                }
            }

            // remove locates entries by comparison. If that fails, removeEntry installs a new set
            // without the entry, and the recursive call re-reads the map, so it sees that new set
            // instead of the stale local one.
            if (!loaders.remove(cachedLoader)) {
                removeEntry(key, loaders, cachedLoader);
            }
            return takeCache(key, fromCache);
        }

        if (targetLoader.isHasTransferShow()) {

            if (AdContext.isDebug()) {
                if (fromCache) {
                    LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getPositionId() + StringDecoder.decode("") + (targetLoader.getTargetWorker() != null ? targetLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                } else {
                    LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getPositionId() + StringDecoder.decode("") + (targetLoader.getTargetWorker() != null ? targetLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
                }
            }

            if (!loaders.remove(cachedLoader)) {
                removeEntry(key, loaders, cachedLoader);
            }
            return takeCache(key, fromCache);
        }

        if (AdContext.isDebug()) {
            if (fromCache) {
                LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getPositionId() + StringDecoder.decode("") + (targetLoader.getTargetWorker() != null ? targetLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
            } else {
                LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getPositionId() + StringDecoder.decode("") + (targetLoader.getTargetWorker() != null ? targetLoader.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
            }
        }
        if (AdContext.isDebug()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + loaders.toString());
        }


        //记录此广告从广告池中复用
        if (!fromCache) {
            // Only the peek path counts a reuse; the poll methods in the subclasses pass true.
            targetLoader.addCacheQuoteCount();
        }

        // 命中缓存池后重置此值
        targetLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);

        return targetLoader;
    }

    /**
     * 添加实体列表到对应的列表，添加后清空传入的实体列表
     *
     * @param key     缓存Key
     * @param entries 要添加的Loader实体列表
     */
    protected void addEntries(String key, Set<CachedLoader> entries) {
        LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode(""));
        // Null or empty input returns without creating a bucket for the key.
        if (entries == null || entries.isEmpty()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode(""));
            return;
        }

        LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
        // computeIfAbsent creates the bucket atomically, so concurrent adders share one set.
        ConcurrentSkipListSet<CachedLoader> cachedLoaders = cacheMap.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
        cachedLoaders.addAll(entries);
        LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + cachedLoaders.toString());
        // Clearing the input moves the entries rather than copying them. When the input is another
        // pool's live bucket from getEntries, that bucket is left empty.
        entries.clear();
        LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
    }

    /**
     * 移除过期缓存
     *
     * @param cachedLoaders 缓存实体集合列表
     */
    protected void removeExpired(ConcurrentSkipListSet<CachedLoader> cachedLoaders) {
        if (cachedLoaders == null) {
            return;
        }

        // ConcurrentSkipListSet iterators are weakly consistent, so removing during this loop
        // throws no ConcurrentModificationException.
        for (CachedLoader cachedLoader : cachedLoaders) {
            if (cachedLoader.isExpired()) {
                cachedLoaders.remove(cachedLoader);
            } else {
                //已转接展示的也移除
                if (cachedLoader.loader.isHasTransferShow()) {
                    cachedLoaders.remove(cachedLoader);
                }
            }
        }
    }

    /**
     * 根据会话ID查找加载器
     *
     * @param key       缓存Key
     * @param sessionId 会话ID
     * @return 找到的Loader
     */
    protected AdLoader findBySession(String key, String sessionId) {
        // Returns the first matching entry in set order. Expired, null-loader and transferred
        // entries are skipped but not deleted.
        if (sessionId == null) {
            return null;
        }

        if (!cacheMap.containsKey(key)) {
            return null;
        }

        ConcurrentSkipListSet<CachedLoader> loaders = cacheMap.get(key);
        if (loaders == null) {
            return null;
        }

        for (CachedLoader cached : loaders) {
            if (cached.isExpired()) {
                continue;
            }

            AdLoader adLoader = cached.loader;
            if (adLoader == null) {
                continue;
            }

            if (adLoader.isHasTransferShow()) {
                continue;
            }

            String loaderSessionId = adLoader.getSessionId();
            if (sessionId.equals(loaderSessionId)) {
                return adLoader;
            }
        }

        return null;
    }

    /**
     * 添加Loader到缓存池
     *
     * @param key    key
     * @param source 添加到缓存池的Loader
     */
    protected void addToCache(String key, AdLoader source) {
        // Rejects null, non-cacheable and already-transferred loaders. It then tags the source by
        // its worker's mode, wraps source.toCache() and inserts it, and renumbers impression order
        // across the whole set.
        if (source == null) {
            return;
        }

        if (!source.isSupportCache()) {
            if (AdContext.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + source.getPositionId() + StringDecoder.decode("") + (source.getTargetWorker() != null ? source.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
            }
            return;
        }
        if (source.isHasTransferShow()) {
            if (AdContext.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + source.getPositionId() + StringDecoder.decode("") + (source.getTargetWorker() != null ? source.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
            }
            return;
        }

        AdWorker worker = source.getTargetWorker();
        if (worker != null) {
            // The first branch wins when both checks would match; the high-ecpm marking applies
            // only when neither pos-id mode is set.
            if (worker.isFillVAdPosIdCacheMode() || worker.isLoadVAdPosIdHostRequest()) {
                source.setVADPosIdRequest();
            } else if (worker.isFillHighEcpmPoolMode()) {
                source.setHighEcpmPoolCache();
            }
        }

        // 缓存副本
        AdLoader cache = source.toCache();

        ConcurrentSkipListSet<CachedLoader> cachedLoaders;
        // If the key vanishes between containsKey and get, a fresh set is used here, and the put
        // below registers it.
        if (cacheMap.containsKey(key)) {
            cachedLoaders = cacheMap.get(key);
            if (cachedLoaders == null) {
                cachedLoaders = new ConcurrentSkipListSet<>();
            }
        } else {
            cachedLoaders = new ConcurrentSkipListSet<>();
            cacheMap.put(key, cachedLoaders);
        }

        cachedLoaders.add(CachedLoader.create(cache));
        // Numbering starts at 1 when the worker is in normal mode and the source has a succeeded
        // loader, otherwise at 0. For example, three entries with start 1 get orders 1, 2 and 3 in
        // set order.
        resetImpressionOrder(cachedLoaders, worker != null && worker.isNormalMode() && source.getSucceedLoader() != null ? 1 : 0);

        if (AdContext.isDebug()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + cache.getPositionId() + StringDecoder.decode("") + (cache.getTargetWorker() != null ? cache.getTargetWorker().getNormalCacheKey() : "") + StringDecoder.decode(""));
        }

        // Re-putting keeps the map pointing at this set, which registers the fresh set created in
        // the race case above.
        cacheMap.put(key, cachedLoaders);
        if (AdContext.isDebug()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + cachedLoaders.toString());
        }
    }

    /**
     * Assigns consecutive orders in iteration order, so an entry's number follows its current rank
     * and can shift whenever another entry is added.
     */
    private void resetImpressionOrder(ConcurrentSkipListSet<CachedLoader> cachedLoaders, int startIndex) {
        if (cachedLoaders == null) {
            return;
        }

        int index = startIndex;
        for (CachedLoader cachedLoader : cachedLoaders) {
            cachedLoader.loader.setImpressionOrder(index);
            index++;
        }
    }

    /**
     * 从缓存池移除加载器
     *
     * @param key    数据key
     * @param source 要移除的加载器
     */
    protected void removeFromCache(String key, AdLoader source) {
        // A wrapper is built around source only to find the matching entry by comparison; if that
        // fails, removeEntry matches by loader identity.
        if (key == null) {
            return;
        }

        if (cacheMap.containsKey(key)) {
            ConcurrentSkipListSet<CachedLoader> cachedLoaders = cacheMap.get(key);
            if (cachedLoaders.isEmpty()) {
                return;
            }

            CachedLoader cachedLoader = CachedLoader.create(source);

            if (cachedLoaders.remove(cachedLoader)) {
                LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + source.getPositionId() + StringDecoder.decode("") + (source.getTargetWorker() == null ? "" : source.getTargetWorker().getNormalCacheKey()) + StringDecoder.decode(""));
            } else {
                removeEntry(key, cachedLoaders, cachedLoader);
            }

            if (AdContext.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + key + StringDecoder.decode("") + cachedLoaders.toString());
            }
        }
    }

    /**
     * Copies the set, drops the first entry whose loader is the same object as the one being
     * removed, and puts a new set under the key. Callers still holding the old set no longer see
     * later pool changes.
     */
    private void removeEntry(String cachePoolKey, ConcurrentSkipListSet<CachedLoader> cachedLoaders, CachedLoader loaderRemoving) {
        if (loaderRemoving == null) {
            return;
        }

        LogUtils.logw(logTag, StringDecoder.decode("") + loaderRemoving.loader.getPositionId());
        List<CachedLoader> allCachedLoaders = new ArrayList<>(cachedLoaders);
        CachedLoader needRemove = null;
        for (CachedLoader anotherCachedLoader : allCachedLoaders) {
            if (anotherCachedLoader.loader == loaderRemoving.loader) {
                needRemove = anotherCachedLoader;
                break;
            }
        }
        if (needRemove != null) {
            allCachedLoaders.remove(needRemove);
        }

        cacheMap.put(cachePoolKey, new ConcurrentSkipListSet<>(allCachedLoaders));
    }

    /**
     * Only extends the log tag; subclass constructors that take a suffix call this and skip their
     * own tag addition.
     */
    protected BaseCachePool(String suffix) {
        super();
        logTag += StringDecoder.decode("") + suffix;
    }

    /**
     * Holder class: the JVM initialises it on first use of a getter, once and thread-safely, so
     * the three shared pools are created together and lazily.
     */
    private static class Instances {
        private static final LoaderPool highEcpmCache ;
        private static final EcpmCache ecpmCache ;
        private static final LoaderCache normalCache;

        static {
            highEcpmCache = new HighEcpmCachePool();
            ecpmCache = new EcpmCachePool();
            normalCache = new NormalCachePool();
        }
    }
}
