package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 缓存池接口定义
 *
 */
public interface LoaderCache  extends BaseLoaderStore{

    /**
     * 存入一个 AdLoader 进 Cache
     */
    void putLoader(String cacheKey, AdLoader loader);

    /**
     * 获取一个 adLoader，并且保留。
     *
     * @param cacheKey 缓存 key
     */
    AdLoader getLoader(String cacheKey);

    /**
     * 移除并返回一个 AdLoader
     *
     * @param cacheKey 缓存 key
     */
    AdLoader removeLoader(String cacheKey);

    /**
     * 是否存在对应 Key 的缓存 AdLoader对象
     */
    boolean hasLoader(String cacheKey);

    /**
     * 校验缓存对象是否为某个 worker 的缓存 AdLoader 对象
     *
     * @param targetWorkerKey 目标 worker 的 key
     * @param cacheKey 缓存 key
     */
    boolean matchesLoader(String targetWorkerKey, String cacheKey);

    String poolId = StringDecoder.decrypt("");

}
