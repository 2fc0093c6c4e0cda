/*
 * Holds one process-wide map from ad source type to its ID config, filled from AdConfigCache.
 * init, loadConfigs or reset must run before getInstance, which throws until the instance exists.
 * reset clears the held map and loads it again. Lookups return null for an unknown type instead of
 * failing.
 */
package com.obraren.sceneadsdk.adsource.config.store;

import android.content.Context;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigManager {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Created lazily by loadConfigs and stays null until the first init, loadConfigs or reset
     * call.
     */
    private static AdSourceConfigManager instance = null;
    private Map<String, AdSourceIDConfig> configMap = new HashMap<>();

    private AdSourceConfigManager() {
    }

    public static AdSourceConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return instance;
    }

    public static void init() {
        loadConfigs(null);
    }

    @Deprecated
    public static void loadConfigs(Context context) {
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }
        // Each load replaces the whole map reference, so entries from an earlier load are not
        // merged in.
        instance.configMap = AdConfigCache.getAdSourceIdConfigs();

        LogUtils.logd(TAG, StringDecoder.decode("") + instance.configMap.toString());
    }

    public static void reset() {
        if (instance != null) {
            instance.configMap.clear();
        }
        init();
    }

    public AdSourceIDConfig getAdSourceConfig(String adSourceType) {
        if (configMap == null) {
            return null;
        }
        if (!configMap.containsKey(adSourceType)) {
            return null;
        }
        return configMap.get(adSourceType);
    }

    public Map<String, AdSourceIDConfig> getAllConfigs() {
        return configMap == null ? new HashMap<>() : configMap;
    }
}
