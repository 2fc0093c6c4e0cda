/*
 * Tries its loaders one at a time in list order, moving to the next when the current one fails.
 * When the list runs out or the group timeout fires, it falls through to the next group, or ends
 * with a null result. The result goes to the bidding group when one is attached, otherwise
 * straight to the worker through deliver.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;

/**
 * 瀑布流分层：组内加载器依次尝试；分组超时内都未加载成功时，由下一层尝试。
 * 有竞价组时，本层的广告交给竞价组比价
 */
public abstract class BaseStratifyGroup extends AdLoaderStratifyGroup {

    protected NormalBestGroup bestGroup;
    private AdLoader current;
    /**
     * tryLoad(null) skips the remaining loaders; the current loader's own timer keeps running, but
     * its later answer is ignored because current has been cleared.
     */
    private final Runnable timeout = () -> tryLoad(null);

    protected BaseStratifyGroup(LoaderGroupConfig config) {
        super(config);
    }

    @Override
    public boolean getStratifyBestWaiting() {
        return bestGroup != null;
    }

    @Override
    public void load() {
        // With groupTimeout 0 or less, the group waits on each loader's own timeout, so three
        // silent loaders can take about 30 s.
        if (groupTimeout > 0) {
            HandlerUtils.postToMainThreadDelayed(timeout, groupTimeout);
        }
        tryLoad(loaderHead);
    }

    private void tryLoad(AdLoader loader) {
        current = loader;
        if (loader != null) {
            loader.load();
            return;
        }
        HandlerUtils.removeCallbacks(timeout);
        if (nextGroup != null) {
            nextGroup.load();
        } else {
            finish(null);
        }
    }

    @Override
    void onLoaderLoaded(AdLoader loader) {
        // Results from any loader other than current are ignored, which drops late answers after a
        // group timeout.
        if (loader == current) {
            current = null;
            HandlerUtils.removeCallbacks(timeout);
            finish(loader);
        }
    }

    @Override
    void onLoaderFailed(AdLoader loader) {
        if (loader == current) {
            // When there is no next loader, tryLoad(null) ends this layer.
            tryLoad(loader.getNextLoader());
        }
    }

    private void finish(AdLoader loader) {
        if (bestGroup != null) {
            bestGroup.onStratifyDone(loader);
        } else {
            deliver(loader);
        }
    }
}
