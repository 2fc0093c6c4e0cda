package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The SDK's global ad config from its server: the stratify config per position type, and the show limits.
 */
public class GlobalConfigBean {

    public List<StratifyConfig> configs;

    public LimitSettings limitSettings;

    /** Added to the winner's eCPM that a bidding loser reports, and to the loser's that a winner reports. */
    public BigDecimal lossAdjustment;
    public BigDecimal winAdjustment;

    /** 1: a network's bid is asked of the SDK's server. */
    public int biddingType;

    /** Cached ads at or above this eCPM go to the shared pool. */
    public Double ecpmThreshold;

    public static class StratifyConfig {
        public int adPositionType;
        /** minutes */
        public int cacheExpireTime;
        public int groupTimeout;
    }

    public static class LimitSettings {
        public PlatformLimits platformLimits;
        public boolean positionLimitEnabled;
        public Map<Integer, Integer> positionLimits;

        public PlatformLimits getPlatformLimits() {
            return platformLimits;
        }

        public boolean isPositionLimitEnabled() {
            return positionLimitEnabled;
        }

        public Map<Integer, Integer> getPositionLimits() {
            return positionLimits;
        }

        public static class PlatformLimits {
            public int totalLimit;
            public int firstPlatformLimit;
            public int secondPlatformLimit;
            public int thirdPlatformLimit;
            public int fourthPlatformLimit;
        }
    }
}
