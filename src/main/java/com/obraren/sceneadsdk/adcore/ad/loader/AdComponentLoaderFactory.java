/*
 * Connects the platform modules to the ad engine through two ordered lists: one builds ad sources
 * by type key, the other builds loaders for config items. Both lookups walk their list front to
 * back and return the first match, so list order decides which module wins when more than one
 * could serve the same key or item.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.BaiduSource;
import com.obraren.sceneadsdk.csjcore.CSJSource;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.sceneadsdk.kuaishoucore.source.KuaiShouSource;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * 把各广告组件（平台模块）接入引擎，按固定顺序询问
 */
public class AdComponentLoaderFactory {

    /**
     * Each supplier builds a new source on every lookup, so tryCreateAdSource constructs sources
     * up to and including the match; for a type key shared by two sources, the earlier one in this
     * list wins.
     */
    private static final List<Supplier<AdSource>> SOURCES = Arrays.asList(GDTSource::new, CSJSource::new, KuaiShouSource::new, BaiduSource::new);

    /**
     * Shared shape of the per-module creation methods, each returning null for an item it cannot
     * load.
     */
    private interface LoaderFactory {
        AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String position);
    }

    /**
     * The general adapter factory comes last, so the kuaishoucore and baiducore factories get the
     * first chance at each item.
     */
    private static final List<LoaderFactory> FACTORIES = Arrays.asList(
            com.obraren.sceneadsdk.kuaishoucore.source.ad.factory.AdLoaderFactory::create,
            com.obraren.sceneadsdk.baiducore.factory.LoaderFactory::createLoader,
            com.obraren.sceneadsdk.adapter.AdLoaderFactory::create);

    /**
     * 第一个类型为 key 的组件的广告源，没有时返回 null
     */
    public static AdSource tryCreateAdSource(String key) {
        for (Supplier<AdSource> supplier : SOURCES) {
            AdSource source = supplier.get();
            if (source.getSourceType().equals(key)) {
                return source;
            }
        }
        return null;
    }

    /**
     * 由第一个能加载该配置项的组件创建加载器，都不能时返回 null
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String position) {
        // Factories are asked in order, and a factory may do work even when it then returns null;
        // a null from every one reaches the caller.
        for (LoaderFactory factory : FACTORIES) {
            AdLoader loader = factory.create(context, source, config, listener, params, position);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}
