/*
 * A lazily created singleton that holds the last cached GlobalConfigBean and answers queries about
 * it with defaults for missing values. reload() swaps in the newly cached bean, and AdContext
 * calls it after saving a fresh config from the server.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;

import java.math.BigDecimal;

/**
 * 引擎读取的全局配置：各广告位类型的分层配置、展示限制、竞价调整值及 eCPM 阈值。
 * 从 {@link AdConfigCache} 读取，服务端下发新配置时重新读取
 */
public class EcpmAdjustConfig {

    /**
     * Created on first use inside the synchronized getInstance().
     */
    private static EcpmAdjustConfig instance;

    private GlobalConfigBean config;

    private EcpmAdjustConfig() {
        // Loads immediately, so config is never null once the instance exists.
        reload();
    }

    /**
     * 重新读取缓存的全局配置，服务器下发新配置后调用
     */
    public void reload() {
        GlobalConfigBean cached = AdConfigCache.getGlobalConfig();
        // An empty bean stands in when nothing is cached, so getters can read its fields without a
        // null check on config itself.
        config = cached != null ? cached : new GlobalConfigBean();
    }

    public static synchronized EcpmAdjustConfig getInstance() {
        if (instance == null) {
            instance = new EcpmAdjustConfig();
        }
        return instance;
    }

    /** 广告位类型的分层配置；没有时不设缓存时间和分组超时 */
    public GlobalConfigBean.StratifyConfig getStratifyConfig(int adPositionType) {
        // Linear search in which the first entry with a matching type wins. A null list or no
        // match yields a fresh StratifyConfig whose fields are all zero.
        if (config.configs != null) {
            for (GlobalConfigBean.StratifyConfig stratifyConfig : config.configs) {
                if (stratifyConfig.adPositionType == adPositionType) {
                    return stratifyConfig;
                }
            }
        }
        return new GlobalConfigBean.StratifyConfig();
    }

    public GlobalConfigBean.LimitSettings getLimitSettings() {
        // Returns null when the server sent no limits; no default is substituted.
        return config.limitSettings;
    }

    public BigDecimal getLossAdjustment() {
        // A missing adjustment counts as zero, so callers can add it without a null check.
        return config.lossAdjustment != null ? config.lossAdjustment : BigDecimal.ZERO;
    }

    public BigDecimal getWinAdjustment() {
        return config.winAdjustment != null ? config.winAdjustment : BigDecimal.ZERO;
    }

    public int getBiddingType() {
        // 0 when the server omitted the field.
        return config.biddingType;
    }

    public static boolean isEcpmThresholdEnabled() {
        // Depends only on presence, so a threshold of 0.0 still counts as enabled.
        return getEcpmThreshold() != null;
    }

    public static Double getEcpmThreshold() {
        // Static access creates the singleton if needed.
        return getInstance().config.ecpmThreshold;
    }
}
