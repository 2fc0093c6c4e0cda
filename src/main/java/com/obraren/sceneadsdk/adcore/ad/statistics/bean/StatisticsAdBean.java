/*
 * Per-loader statistics that the SDK reports: position and ad ids, session, load mode and order,
 * the cache quote count and pool eCPM, request ids, and the advertiser app's name, developer,
 * package, description and title. The fields are public, so each setter is a plain void
 * assignment, the same as writing the field directly; unlike AdWorkerParams, these setters cannot
 * be chained.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * SDK 上报的单个加载器的信息：广告位与广告、加载方式及广告主
 */
public class StatisticsAdBean {

    public String position;
    public String adPlatform;
    public String adId;
    public int adType;
    public String sessionId;
    public boolean stratifyBestWaiting;
    public long requestConfigTimeCost;
    public int loadMode;
    public int impressionOrder;
    public int cacheQuoteCount;
    public double adPoolCachePlacementEcpm;
    public String csjRequestId;
    public String placementRequestId;
    public String adReflectionAbnormalClassName;
    public String adAppName;
    public String adAppDeveloperName;
    public String adAppPackageName;
    public String adDesc;
    public String adTitle;

    /**
     * Void setters with no checks: null or empty values are stored as given.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStratifyBestWaiting(boolean stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
