package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.List;
import java.util.Map;

/**
 * The SDK's global ad config from its server: the stratify config per position type, and the show limits.
 */
public class GlobalConfigBean {

    public List<StratifyConfig> configs;

    public LimitSettings limitSettings;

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
