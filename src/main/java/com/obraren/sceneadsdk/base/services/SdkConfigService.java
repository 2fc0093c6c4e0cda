package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;

/**
 * The SDK's own {@link ISdkConfigService}: it knows no city and records no clicks; the shows are those
 * that the config cache counts.
 */
public class SdkConfigService implements ISdkConfigService {

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public int getAdShowTimes(Context context) {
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
