package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.sceneadsdk.kuaishoucore.source.KuaiShouSource;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Joins the ad components (the network modules) to the engine, asking them in a fixed order.
 */
public class AdComponentLoaderFactory {

    private static final List<Supplier<AdSource>> SOURCES = Arrays.asList(GDTSource::new, KuaiShouSource::new);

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
}
