/*
 * Holds loaders as a singly linked list built by addLoader and threaded through each loader's
 * nextLoader, and may chain to a next group. Subclasses drive loading and receive each loader's
 * single result through onLoaderLoaded or onLoaderFailed. deliver then hands the chosen loader, or
 * null, to the configured worker.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.loader.cache.BaseCachePool;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * 一次请求的一组加载器：竞价组，或串联到下一层的瀑布流分层。
 * 选定的广告（或无广告）交给其 worker；预加载的分组先将广告存入缓存池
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
        // This back-reference is what lets an AdLoader report its result to the group.
        loader.group = this;
        if (loaderHead == null) {
            loaderHead = loader;
        } else {
            // Appending at the tail keeps insertion order, which is the order loaders are tried
            // in.
            loaderTail.nextLoader = loader;
        }
        loaderTail = loader;
    }

    public void appendGroup(AdLoaderStratifyGroup group) {
        // Replaces any earlier next group rather than appending after it, so a longer chain is
        // built by calling appendGroup on each group in turn.
        nextGroup = group;
    }

    /** ms */
    public void setGroupTimeout(int groupTimeout) {
        this.groupTimeout = groupTimeout;
    }

    /** 本组的广告是否要等竞价组结束后再使用 */
    public boolean getStratifyBestWaiting() {
        return false;
    }

    public abstract void load();

    abstract void onLoaderLoaded(AdLoader loader);

    abstract void onLoaderFailed(AdLoader loader);

    /** S2S 加载器已得到价格：非竞价组中立即加载 */
    void onLoaderPriced(AdLoader loader) {
        ((ABIDAdLoader) loader).loadADWhenS2SSuccess();
    }

    /**
     * Only ABIDAdLoader instances may report a price here, since the loader is cast to that type.
     */
    protected boolean isPreload() {
        return false;
    }

    protected void deliver(AdLoader loader) {
        AdWorker worker = config.getAdWorker();
        // Only a preload group stores the ad in the normal cache under the worker's cache key; the
        // worker is told either way, with null when nothing loaded.
        if (loader != null && isPreload()) {
            BaseCachePool.getNormalCache().restoreNormalCache(worker.getNormalCacheKey(), loader);
        }
        worker.onLoaderGroupDone(loader);
    }
}
