/*
 * Holds one position's server config: the position type, two strategy fields, an eCPM limit, and
 * two item lists, one for bidding and one for the waterfall. Each PositionConfigItem names a
 * platform, a slot id, an ad type and style, a price, a priority, a weight and show-count
 * settings. The lists start empty and ecpmLimit starts at Integer.MAX_VALUE, so a config that
 * never sets them keeps empty lists and the largest int.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.ArrayList;

/**
 * 服务端下发的广告位配置：竞价配置项、瀑布流配置项及限制
 */
public class PositionConfigBean {

    public int adPositionType;
    public String stgId;
    public String limitStg;
    /**
     * Starts at the largest int, not 0, so an unset limit never equals a real price.
     */
    public int ecpmLimit = Integer.MAX_VALUE;
    public ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();
    public ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    private boolean cache;

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getStgId() {
        return stgId;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public static class PositionConfigItem {
        public String adPlatform;
        public String adId;
        public int adType;
        public int adStyle;
        public int adPositionType;
        /**
         * Boxed, so it stays null when the config gives no price, unlike the int fields, which
         * default to 0.
         */
        public Double thirdEcpm;
        /**
         * This key and maxShowCount travel together per item; maxShowCount is 0 when the config
         * omits it.
         */
        public String recordShowCountKey;
        public int maxShowCount;
        public int priorityS;
        public int weightL;
        public int property;
        public int mutedConfig;
        public boolean useIcon;

        public String getAdPlatform() {
            return adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public int getAdType() {
            return adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public boolean isUseIcon() {
            return useIcon;
        }
    }
}
