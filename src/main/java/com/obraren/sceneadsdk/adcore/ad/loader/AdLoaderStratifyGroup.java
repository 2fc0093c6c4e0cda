package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.BaseCachePool;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * A group of loaders of one request: a bidding group, or a waterfall tier chained to the next tier.
 * It hands the ad it settles on (or none) to its worker; a preloading group keeps it in the cache pool first.
 */
public abstract class AdLoaderStratifyGroup {

    protected final LoaderGroupConfig config;
    protected AdLoaderStratifyGroup nextGroup;
    protected int groupTimeout;
    AdLoader loaderHead;
    private AdLoader loaderTail;

    protected AdLoaderStratifyGroup(LoaderGroupConfig config) {
        this.config = config;
    }

    public void addLoader(AdLoader loader) {
        loader.group = this;
        if (loaderHead == null) {
            loaderHead = loader;
        } else {
            loaderTail.nextLoader = loader;
        }
        loaderTail = loader;
    }

    public void appendGroup(AdLoaderStratifyGroup group) {
        nextGroup = group;
    }

    /** ms */
    public void setGroupTimeout(int groupTimeout) {
        this.groupTimeout = groupTimeout;
    }

    /** Whether this group's ad waits for the bidding group before it is used. */
    public boolean getStratifyBestWaiting() {
        return false;
    }

    public abstract void load();

    abstract void onLoaderLoaded(AdLoader loader);

    abstract void onLoaderFailed(AdLoader loader);

    /** An S2S loader has its price: outside bidding it loads at once. */
    void onLoaderPriced(AdLoader loader) {
        ((ABIDAdLoader) loader).loadADWhenS2SSuccess();
    }

    protected boolean isPreload() {
        return false;
    }

    protected void deliver(AdLoader loader) {
        AdWorker worker = config.getAdWorker();
        if (loader != null && isPreload()) {
            BaseCachePool.getNormalCache().restoreNormalCache(worker.getNormalCacheKey(), loader);
        }
        worker.onLoaderGroupDone(loader);
    }
}
