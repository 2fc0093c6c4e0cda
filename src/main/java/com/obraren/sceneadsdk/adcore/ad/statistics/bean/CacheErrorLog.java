package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * A config read from the cache that could not be parsed.
 */
public class CacheErrorLog {

    public String positionId;
    public String configJson;
    public String errorMsg;
}
