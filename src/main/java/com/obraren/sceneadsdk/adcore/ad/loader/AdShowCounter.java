/*
 * Process-wide singleton counting today's ad shows in three maps from AdConfigCache: by position
 * type, by platform and by an optional per-item key. Each public read and write first calls
 * checkDay, which clears all three daily maps when the type stats were created on another day, so
 * counts reset on the first access of a new day. recordShow updates the maps, then saves each
 * stats object asynchronously.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.format.DateUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;

import java.util.Map;

/**
 * 按广告位类型、平台及展示计数 key 统计的当天展示次数，经 {@link AdConfigCache} 保存
 */
public class AdShowCounter {

    private static AdShowCounter instance;

    /**
     * The three stats objects are fetched once, when getInstance first runs, and then changed in
     * place.
     */
    private final AdConfigCache.TypeShowStats typeStats = AdConfigCache.getTypeShowStats();
    private final AdConfigCache.SourceShowStats sourceStats = AdConfigCache.getSourceShowStats();
    private final AdConfigCache.PositionShowStats positionStats = AdConfigCache.getPositionShowStats();

    public static synchronized AdShowCounter getInstance() {
        if (instance == null) {
            instance = new AdShowCounter();
        }
        return instance;
    }

    private synchronized void checkDay() {
        // Only the type stats' creation time is tested; all three times are reset together so they
        // stay in step. totalTypeShowCountMap is not cleared, so it keeps counting across days.
        if (!DateUtils.isToday(typeStats.creationTime)) {
            long now = System.currentTimeMillis();
            typeStats.creationTime = sourceStats.creationTime = positionStats.creationTime = now;
            typeStats.typeShowCountMap.clear();
            sourceStats.sourceShowCountMap.clear();
            positionStats.positionShowCountMap.clear();
        }
    }

    private static <K> int count(Map<K, Integer> map, K key) {
        // A null key or a missing entry counts as 0.
        Integer count = key != null ? map.get(key) : null;
        return count != null ? count : 0;
    }

    public int getKeyShowCount(String key) {
        checkDay();
        return count(positionStats.positionShowCountMap, key);
    }

    public int getPositionShowCount(int positionType) {
        checkDay();
        return count(typeStats.typeShowCountMap, positionType);
    }

    public int getPlatformShowCount(String platform) {
        checkDay();
        return count(sourceStats.sourceShowCountMap, platform);
    }

    public int getTotalShowCount() {
        checkDay();
        int total = 0;
        // Sums the daily per-type counts, for example {1: 3, 2: 2} gives 5; platform and key
        // counts are not added, since each show is already counted once by type.
        for (int count : typeStats.typeShowCountMap.values()) {
            total += count;
        }
        return total;
    }

    /**
     * 记一次该广告位类型和平台的展示，给出展示计数 key 时也计入该 key
     */
    public synchronized void recordShow(int positionType, String platform, String key) {
        checkDay();
        // merge starts a missing entry at 1 and otherwise adds 1, for example 3 becomes 4.
        typeStats.typeShowCountMap.merge(positionType, 1, Integer::sum);
        typeStats.totalTypeShowCountMap.merge(positionType, 1, Integer::sum);
        if (platform != null) {
            sourceStats.sourceShowCountMap.merge(platform, 1, Integer::sum);
        }
        if (key != null) {
            positionStats.positionShowCountMap.merge(key, 1, Integer::sum);
        }
        // All three objects are saved even when the platform or the key was null.
        AdConfigCache.saveTypeShowStatsAsync(typeStats);
        AdConfigCache.saveSourceShowStatsAsync(sourceStats);
        AdConfigCache.savePositionShowStatsAsync(positionStats);
    }
}
