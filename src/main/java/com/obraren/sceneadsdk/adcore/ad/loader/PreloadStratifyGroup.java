package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * A waterfall tier of a preload: its ad goes to the cache pool.
 */
public class PreloadStratifyGroup extends BaseStratifyGroup {

    public PreloadStratifyGroup(LoaderGroupConfig config) {
        super(config);
    }

    public void setBestGroup(PreloadBestGroup bestGroup) {
        this.bestGroup = bestGroup;
    }

    @Override
    protected boolean isPreload() {
        return true;
    }
}
