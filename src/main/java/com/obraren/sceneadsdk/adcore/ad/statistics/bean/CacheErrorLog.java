/*
 * Records a cached position config that failed to parse: the position it belongs to, the raw JSON
 * and the parse error message.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * 从缓存读取但无法解析的配置
 */
public class CacheErrorLog {

    public String positionId;
    public String configJson;
    public String errorMsg;
}
