/*
 * Runs the same bidding round as NormalBestGroup, but isPreload() returns true, so the group runs
 * in preload mode.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * 预加载的竞价组：竞胜方放入缓存池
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
