package com.obraren.sceneadsdk.adcore.ad.loader.cache;

import strings.codec.runtime.StringDecoder;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 按广告代码位id存放 AdLoader 的缓存池
 */
public interface LoaderPool extends BaseLoaderStore{
    /**
     * 存入一个 AdLoader 进池中
     *
     * @param key    广告ID
     * @param loader AdLoader
     */
    void putLoader(String key, AdLoader loader);

    /**
     * 从缓存池中获取 AdLoader
     *
     * @param key 广告代码位id
     * @return 返回该广告代码位id对应的广告缓存
     */
    AdLoader getLoader(String key);

    /**
     * 是否有可用的广告对象
     *
     * @param key 广告代码位id
     * @return true：有可用的广告在缓存中
     */
    boolean hasLoader(String key);

    /**
     * 移除并返回 key 对应的一个 AdLoader
     *
     * @param key 广告代码位id
     */
    AdLoader pollLoader(String key);

    /**
     * 将 key 对应的缓存 AdLoader 替换为 targetAdLoader
     *
     * @param key 广告代码位id
     * @param targetAdLoader 新的缓存 AdLoader
     */
    void replaceLoader(String key, AdLoader targetAdLoader);

    String cacheId = StringDecoder.decrypt("");

}
