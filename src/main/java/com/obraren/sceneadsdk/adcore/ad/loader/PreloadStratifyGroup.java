/*
 * A waterfall group with isPreload() returning true. It is paired with a PreloadBestGroup through
 * the inherited bestGroup field, so preload waterfalls link only to preload bidding groups.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * 预加载的瀑布流分层：广告放入缓存池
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
