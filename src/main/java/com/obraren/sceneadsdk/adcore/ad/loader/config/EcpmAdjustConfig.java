package com.obraren.sceneadsdk.adcore.ad.loader.config;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.AdConfigCache;

import java.math.BigDecimal;

/**
 * The global config as the engine reads it: the stratify config per position type, the show limits, the bidding
 * adjustments and the eCPM threshold. It is read from {@link AdConfigCache}, again when the server gives a new one.
 */
public class EcpmAdjustConfig {

    private static EcpmAdjustConfig instance;

    private GlobalConfigBean config;

    private EcpmAdjustConfig() {
        reload();
    }

    /**
     * 重新读取缓存的全局配置，服务器下发新配置后调用
     */
    public void reload() {
        GlobalConfigBean cached = AdConfigCache.getGlobalConfig();
        config = cached != null ? cached : new GlobalConfigBean();
    }

    public static synchronized EcpmAdjustConfig getInstance() {
        if (instance == null) {
            instance = new EcpmAdjustConfig();
        }
        return instance;
    }

    /** The position type's stratify config; without one, no cache time and no group timeout. */
    public GlobalConfigBean.StratifyConfig getStratifyConfig(int adPositionType) {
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
        return config.limitSettings;
    }

    public BigDecimal getLossAdjustment() {
        return config.lossAdjustment != null ? config.lossAdjustment : BigDecimal.ZERO;
    }

    public BigDecimal getWinAdjustment() {
        return config.winAdjustment != null ? config.winAdjustment : BigDecimal.ZERO;
    }

    public int getBiddingType() {
        return config.biddingType;
    }

    public static boolean isEcpmThresholdEnabled() {
        return getEcpmThreshold() != null;
    }

    public static Double getEcpmThreshold() {
        return getInstance().config.ecpmThreshold;
    }
}
