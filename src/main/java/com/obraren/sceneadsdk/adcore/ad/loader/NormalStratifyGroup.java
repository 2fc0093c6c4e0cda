/*
 * A waterfall group for loads meant to be shown. setBestGroup stores the paired bidding group in
 * the inherited bestGroup field.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * 用于展示的加载的瀑布流分层
 */
public class NormalStratifyGroup extends BaseStratifyGroup {

    public NormalStratifyGroup(LoaderGroupConfig config) {
        super(config);
    }

    public void setBestGroup(NormalBestGroup bestGroup) {
        this.bestGroup = bestGroup;
    }
}
