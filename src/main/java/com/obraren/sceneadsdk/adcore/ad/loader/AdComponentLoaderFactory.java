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
 * Joins the ad components (the network modules) to the engine, asking them in a fixed order.
 */
public class AdComponentLoaderFactory {

    private static final List<Supplier<AdSource>> SOURCES = Arrays.asList(GDTSource::new, CSJSource::new, KuaiShouSource::new, BaiduSource::new);

    /** A network module's loader factory. */
    private interface LoaderFactory {
        AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String position);
    }

    private static final List<LoaderFactory> FACTORIES = Arrays.asList(
            com.obraren.sceneadsdk.kuaishoucore.source.ad.factory.AdLoaderFactory::create,
            com.obraren.sceneadsdk.baiducore.factory.LoaderFactory::createLoader,
            com.obraren.sceneadsdk.adapter.AdLoaderFactory::create);

    /**
     * The source of the first component whose type is the key, or null when no component has it.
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
     * The loader that the first component able to load the item makes, or null when none can.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String position) {
        for (LoaderFactory factory : FACTORIES) {
            AdLoader loader = factory.create(context, source, config, listener, params, position);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}
