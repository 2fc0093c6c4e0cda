package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * A waterfall tier of a load that shows.
 */
public class NormalStratifyGroup extends BaseStratifyGroup {

    public NormalStratifyGroup(LoaderGroupConfig config) {
        super(config);
    }

    public void setBestGroup(NormalBestGroup bestGroup) {
        this.bestGroup = bestGroup;
    }
}
