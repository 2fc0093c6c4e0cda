/*
 * Record of one statistics event: session, name, content, cache time and upload flags.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

/**
 * 等待上传的一条统计事件
 */
public class Stat {

    public String sessionId;

    public String eventName;

    public String content;

    public long statCacheTime;

    public boolean uploadEnable;

    public boolean uploadSuccess;
}
