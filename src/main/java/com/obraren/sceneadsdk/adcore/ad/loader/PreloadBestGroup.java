package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * The bidding group of a preload: its winner goes to the cache pool.
 */
public class PreloadBestGroup extends NormalBestGroup {

    public PreloadBestGroup(LoaderGroupConfig config) {
        super(config);
    }

    @Override
    protected boolean isPreload() {
        return true;
    }
}
