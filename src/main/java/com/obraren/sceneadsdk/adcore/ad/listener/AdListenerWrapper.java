/*
 * Forwards ad events to a listener picked when each event arrives: the listener of the owning
 * loader's target worker if there is one, otherwise the listener given at construction. Load and
 * show events first pass through the loader, which may hold back a load so its group can decide,
 * and which counts the show toward display limits. A show failure with an ErrorInfo keeps that
 * detail only for listeners that implement IAdListener2.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

import java.util.function.Consumer;

/**
 * 转发广告事件给监听器。传入广告的加载器时，先通知加载器，
 * 再转发给当前持有该加载器的 worker 的监听器（缓存的广告会易主）
 */
public class AdListenerWrapper implements IAdListener2 {

    private final IAdListener listener;

    private final AdLoader loader;

    public AdListenerWrapper(IAdListener listener, AdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    private void each(Consumer<IAdListener> event) {
        // Resolving the target per event, not in the constructor, lets a cached ad report to
        // whichever worker takes it later; a worker whose listener is null gets the event dropped,
        // with no fallback to the constructor's listener.
        AdWorker worker = loader != null ? loader.getTargetWorker() : null;
        IAdListener target = worker != null ? worker.getADListener() : listener;
        if (target != null) {
            event.accept(target);
        }
    }

    @Override
    public void onAdLoaded() {
        // onLoaded returns false after a timeout, on a repeated result, or when the loader is in a
        // group, so only a loader outside any group forwards the load from here.
        if (loader == null || loader.onLoaded()) {
            each(IAdListener::onAdLoaded);
        }
    }

    @Override
    public void onAdFailed(String msg) {
        each(l -> l.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        if (loader != null) {
            // The show is counted before forwarding, so display limits already include it when the
            // listeners run.
            loader.onShowed();
        }
        each(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        each(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        each(l -> {
            // A plain IAdListener loses the error detail and gets the no-argument callback.
            if (l instanceof IAdListener2) {
                ((IAdListener2) l).onAdShowFailed(errorInfo);
            } else {
                l.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        each(IAdListener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        each(IAdListener::onAdClosed);
    }

    @Override
    public void onVideoFinish() {
        each(IAdListener::onVideoFinish);
    }

    @Override
    public void onRewardFinish() {
        each(IAdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        each(IAdListener::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        each(IAdListener::onStimulateSuccess);
    }
}
