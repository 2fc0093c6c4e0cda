/*
 * The server's global ad configuration, parsed with fastjson from the whole response body and
 * cached. Its fields are read only through EcpmAdjustConfig, which supplies defaults for missing
 * values.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 服务端下发的全局广告配置：各广告位类型的分层配置及展示限制
 */
public class GlobalConfigBean {

    /**
     * Looked up by adPositionType, and the first matching entry is used.
     */
    public List<StratifyConfig> configs;

    public LimitSettings limitSettings;

    /** 竞败方上报竞胜方 eCPM、竞胜方上报竞败方 eCPM 时加上的调整值 */
    public BigDecimal lossAdjustment;
    /**
     * Null when absent; EcpmAdjustConfig then reports zero.
     */
    public BigDecimal winAdjustment;

    /** 1：向 SDK 服务端请求平台的出价 */
    public int biddingType;

    /** eCPM 不低于此值的缓存广告放入共享缓存池 */
    public Double ecpmThreshold;

    /**
     * Settings for one ad position type. A type without an entry gets an instance whose fields are
     * all zero.
     */
    public static class StratifyConfig {
        public int adPositionType;
        /** 单位：分钟 */
        public int cacheExpireTime;
        public int groupTimeout;
    }

    public static class LimitSettings {
        public PlatformLimits platformLimits;
        public boolean positionLimitEnabled;
        /**
         * Read only when positionLimitEnabled is true; the map's keys and values are integers as
         * sent by the server.
         */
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
