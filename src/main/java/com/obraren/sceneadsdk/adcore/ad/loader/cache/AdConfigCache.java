/*
 * Persists ad configuration and show counters as JSON strings in MMKV stores and reads them back
 * as beans through fastjson. Position configs sit in their own store, keyed by position id.
 * Global, switch, high-eCPM, ad-source-list and show-count data share a second store under fixed
 * keys, and the source-id map uses a third. Most readers catch any exception, report the raw JSON
 * through SdkReporter as a CacheErrorLog and fall back to null, while savers drop failures
 * silently. The three show-count getters instead return a fresh object with empty maps, and
 * updated counters go back through the async savers on a cached thread pool.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import strings.codec.runtime.StringDecoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.SdkReporter;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSwitchConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.CacheErrorLog;
import com.obraren.sceneadsdk.adcore.utils.common.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.executor.CachedExecutor;
import com.obraren.sceneadsdk.adsource.config.store.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {

    /**
     * Store id for per-position configs, where each PositionConfigBean is stored under its own
     * position id as the key.
     */
    private static final String positionMmkvId = StringDecoder.decrypt("");
    /**
     * Store id shared by the global, switch, high-eCPM, ad-source-list and show-count entries; the
     * global config also uses this id as its key.
     */
    private static final String mmkvId = StringDecoder.decrypt("");
    private static final String switchConfigKey = StringDecoder.decrypt("");
    /**
     * Serves both as the store id and as the single key that holds the source-id map JSON.
     */
    private static final String mapCacheId = StringDecoder.decrypt("");
    private static final String adSourceListKey = StringDecoder.decrypt("");
    private static final String highEcpmConfigKey = StringDecoder.decrypt("");
    private static final String positionShowCountKey = StringDecoder.decrypt("");
    private static final String typeShowCountKey = StringDecoder.decrypt("");
    private static final String sourceShowCountKey = StringDecoder.decrypt("");

    public static PositionConfigBean getCachedPositionConfig(String positionId) {
        String json = null;
        PositionConfigBean configBean;
        try {
            // The null default separates a position that was never saved from stored JSON; a
            // missing entry returns null at once and nothing is reported.
            json = MMKVUtils.mmkvWithID(positionMmkvId).decodeString(positionId, null);
            if (json == null) {
                return null;
            }

            configBean = JSON.parseObject(json, PositionConfigBean.class);
        } catch (Exception e) {
            // A read or parse failure is reported with the position id and the raw JSON, which
            // stays null if the read itself threw, and the method then returns null.
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.positionId = positionId;
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
            configBean = null;
        }
        if (configBean != null) {
            // Only a successfully parsed bean is flagged as coming from the cache.
            configBean.setCache(true);
        }
        return configBean;
    }

    public static GlobalConfigBean getGlobalConfig() {
        String json = null;
        GlobalConfigBean result = null;

        try {
            // The global config is keyed by the store id itself. A missing entry gives null JSON,
            // which fastjson parses to null without throwing, so a missing entry returns null with
            // no report.
            json = MMKVUtils.mmkvWithID(mmkvId).decodeString(mmkvId, null);
            result = JSON.parseObject(json, GlobalConfigBean.class);
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
        }
        return result;
    }

    public static AdSwitchConfig getSwitchConfig() {
        String json = null;
        AdSwitchConfig result = null;

        try {
            json = MMKVUtils.mmkvWithID(mmkvId).decodeString(switchConfigKey, null);
            result = JSON.parseObject(json, AdSwitchConfig.class);
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);

        }
        return result;
    }

    public static Map<String, String> getSourceIdMap() {
        String json = null;
        HashMap<String, String> result = null;
        try {
            json = MMKVUtils.mmkvWithID(mapCacheId).decodeString(mapCacheId, null);
            // The anonymous TypeReference keeps the generic HashMap<String, String> type, so
            // fastjson builds a map with string values.
            result = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
        }
        return result;
    }

    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        String json = null;
        HighEcpmPositionConfigBean result = null;
        try {
            json = MMKVUtils.mmkvWithID(mmkvId).decodeString(highEcpmConfigKey, null);
            result = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
        }
        return result;
    }

    public static void saveSourceIdMap(Map<String, String> map) {
        try {
            // Serializes the whole map as one value, replacing any earlier map; write failures are
            // ignored.
            MMKVUtils.mmkvWithID(mapCacheId).encode(mapCacheId, JSON.toJSONString(map));
        } catch (Exception e) {
        }
    }

    /**
     * 保存广告平台配置
     */
    public static void saveAdSourceListEncoded(String encryptCongfig) {
        // Null or empty input is skipped, so a blank value never overwrites the stored list.
        if (!TextUtils.isEmpty(encryptCongfig)) {
            try {
                MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
                // The list is stored after decryption, so getAdSourceIdConfigs can parse it
                // directly. If decryption throws, nothing is written.
                String valAfterDecryption = StringDecryptor.decryptString(encryptCongfig);
                mmkv.encode(adSourceListKey, valAfterDecryption);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取广告平台配置集合，以大写的平台名为 key
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        HashMap<String, AdSourceIDConfig> resultMap = new HashMap<>();
        try {
            // No default is given. A missing entry or a parse failure leaves the result empty
            // rather than null, and failures here are not reported.
            String json = MMKVUtils.mmkvWithID(mmkvId).decodeString(adSourceListKey);
            List<AdSourceIDConfig> configs = JSON.parseArray(json, AdSourceIDConfig.class);
            if (configs != null) {
                for (AdSourceIDConfig sourceIDConfig : configs) {
                    String platform = sourceIDConfig.platform;
                    if (platform != null) {
                        // Entries with a null platform are skipped. Keys are upper-cased, so "abc"
                        // followed by "ABC" both land on "ABC", and the later entry in the list
                        // wins.
                        resultMap.put(platform.toUpperCase(), sourceIDConfig);
                    }
                }
            }
        } catch (Exception ignored) {}
        return resultMap;
    }

    public static void saveGlobalConfig(GlobalConfigBean globalConfig) {
        // Only a config with a non-empty configs collection is saved, so an empty one leaves the
        // previously stored global config in place.
        if (globalConfig != null && globalConfig.configs != null && !globalConfig.configs.isEmpty()) {
            try {
                MMKVUtils.mmkvWithID(mmkvId).encode(mmkvId, JSON.toJSONString(globalConfig));
            } catch (Exception e) {
            }
        }
    }

    public static void saveSwitchConfig(AdSwitchConfig switchConfig) {
        // A null switch config leaves the stored one untouched.
        if (switchConfig == null) {
            return;
        }
        try {
            MMKVUtils.mmkvWithID(mmkvId).encode(switchConfigKey, JSON.toJSONString(switchConfig));
        } catch (Exception e) {
        }
    }

    public static void savePositionConfig(String positionId, PositionConfigBean configBean) {
        try {
            // Overwrites whatever was stored for this position id; getCachedPositionConfig later
            // parses exactly this JSON.
            MMKVUtils.mmkvWithID(positionMmkvId).encode(positionId, JSON.toJSONString(configBean));
        } catch (Exception e) {
        }
    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean config) {
        try {
            MMKVUtils.mmkvWithID(mmkvId).encode(highEcpmConfigKey, JSON.toJSONString(config));
        } catch (Exception e) {
        }
    }

    public static TypeShowStats getTypeShowStats() {
        String json = null;
        TypeShowStats result = null;
        try {
            // A missing key yields null JSON, which parses to null and falls into the fresh-object
            // branch below.
            json = MMKVUtils.mmkvWithID(mmkvId).decodeString(typeShowCountKey);
            result = JSON.parseObject(json, TypeShowStats.class);
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
        }

        // 如果从缓存获取到的数据为空，重新创建一个
        if (result == null) {
            // A fresh counter set records now as its creation time and starts with empty maps.
            result = new TypeShowStats();
            result.creationTime = System.currentTimeMillis();
            result.typeShowCountMap = new ConcurrentHashMap<>();
            result.typeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // A parsed object can still lack any of its maps in the JSON, so each map is backfilled
        // separately and callers always get non-null maps.
        if (result.typeShowCountMap == null) {
            result.typeShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.totalTypeShowCountMap == null) {
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.typeShowCountMapExcludeBingomobi == null) {
            result.typeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return result;
    }

    /**
     * Reached only through saveTypeShowStatsAsync, so the write runs on the pool thread.
     */
    private static void saveTypeShowStats(TypeShowStats stats) {
        try {
            MMKVUtils.mmkvWithID(mmkvId).encode(typeShowCountKey, JSON.toJSONString(stats));
        } catch (Exception e) {
        }
    }

    public static SourceShowStats getSourceShowStats() {
        String json = null;
        SourceShowStats result = null;
        try {
            json = MMKVUtils.mmkvWithID(mmkvId).decodeString(sourceShowCountKey);
            result = JSON.parseObject(json, SourceShowStats.class);
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
        }

        // 如果从缓存获取到的数据为空，重新创建一个
        if (result == null) {
            result = new SourceShowStats();
            result.creationTime = System.currentTimeMillis();
            result.sourceShowCountMap = new ConcurrentHashMap<>();
        }
        // Backfills the map when the stored JSON omits it, so the returned object always carries a
        // usable map.
        if (result.sourceShowCountMap == null) {
            result.sourceShowCountMap = new ConcurrentHashMap<>();
        }
        return result;
    }

    private static void saveSourceShowStats(SourceShowStats stats) {
        try {
            MMKVUtils.mmkvWithID(mmkvId).encode(sourceShowCountKey, JSON.toJSONString(stats));
        } catch (Exception e) {
        }
    }

    /**
     * The annotation holds because every path below ends with a non-null object whose map is also
     * non-null.
     */
    @NonNull
    public static PositionShowStats getPositionShowStats() {
        String json = null;
        PositionShowStats result = null;
        try {
            json = MMKVUtils.mmkvWithID(mmkvId).decodeString(positionShowCountKey);
            // Unlike the type and source getters, this one skips parsing when the JSON is empty
            // and goes straight to the fresh-object branch.
            if (!TextUtils.isEmpty(json)) {
                result = JSON.parseObject(json, PositionShowStats.class);
            }
        } catch (Exception e) {
            CacheErrorLog errorLog = new CacheErrorLog();
            errorLog.configJson = json;
            errorLog.errorMsg = StringDecoder.decrypt("");
            SdkReporter.report(errorLog);
        }

        // 如果从缓存获取到的数据为空，重新创建一个
        if (result == null) {
            result = new PositionShowStats();
            result.creationTime = System.currentTimeMillis();
            result.positionShowCountMap = new ConcurrentHashMap<>();
        }
        if (result.positionShowCountMap == null) {
            result.positionShowCountMap = new ConcurrentHashMap<>();
        }
        return result;
    }

    private static void savePositionShowStats(PositionShowStats stats) {
        try {
            MMKVUtils.mmkvWithID(mmkvId).encode(positionShowCountKey, JSON.toJSONString(stats));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the cached stgId only when limitStg is empty. For example, limitStg "" with stgId
     * "s1" gives "s1", while limitStg "x" or a missing config gives null.
     */
    public static String getStgIdForPosition(String positionId) {
        PositionConfigBean configBean = AdConfigCache.getCachedPositionConfig(positionId);
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            return configBean.getStgId();
        } else {
            return null;
        }
    }

    /**
     * 在子线程中执行保存操作
     */
    public static void saveTypeShowStatsAsync(TypeShowStats stats) {
        // The lambda captures the same stats object and serializes it only when the task runs, so
        // changes made to it before then are included in the write.
        CachedExecutor.executeOnCachedPool(() -> saveTypeShowStats(stats));
    }

    /**
     * 在子线程中执行保存操作
     */
    public static void saveSourceShowStatsAsync(SourceShowStats stats) {
        CachedExecutor.executeOnCachedPool(() -> saveSourceShowStats(stats));
    }

    /**
     * 在子线程中执行保存操作
     */
    public static void savePositionShowStatsAsync(PositionShowStats stats) {
        CachedExecutor.executeOnCachedPool(() -> savePositionShowStats(stats));
    }

    public static class PositionShowStats {
        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * A ConcurrentHashMap allows counts to be updated from several threads while a pool thread
         * serializes the map.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCountMap;
    }

    public static class SourceShowStats {
        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 每个源当天广告展示数量
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCountMap;
    }

    /**
     * Counters keyed by integer ad type, with today's counts, today's counts excluding Bingomobi,
     * and all-time totals kept in separate maps.
     */
    public static class TypeShowStats {
        /**
         * 创建时间
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 每个类型当天广告展示数量
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> typeShowCountMap;

        /**
         * Uses the same integer type keys as typeShowCountMap but keeps its own counts, and it is
         * backfilled like the other maps.
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> typeShowCountMapExcludeBingomobi;

        /**
         * 每个类型总共广告展示数量
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }
}
