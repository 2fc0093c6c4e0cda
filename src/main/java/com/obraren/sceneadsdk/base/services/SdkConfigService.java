/*
 * Default config service that reports no city and zero clicks, and derives its show count from
 * AdConfigCache's per-type totals.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;

/**
 * SDK 自带的 {@link ISdkConfigService}：没有城市，不记录点击；展示次数取配置缓存的计数
 */
public class SdkConfigService implements ISdkConfigService {

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public int getAdShowTimes(Context context) {
        // Adds up every per-type total, so counts of 3 and 5 give 8 and an empty map gives 0; the
        // Context argument is not read.
        int times = 0;
        for (int count : AdConfigCache.getTypeShowStats().totalTypeShowCountMap.values()) {
            times += count;
        }
        return times;
    }

    @Override
    public int getAdClickTimes(Context context) {
        return 0;
    }
}
