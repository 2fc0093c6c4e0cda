/*
 * Runs one bidding round. Every loader in the group and the optional waterfall group load at once.
 * Answers are collected until all loaders reply or the group timeout fires, and the waterfall
 * result arrives through onStratifyDone. settle() then ranks everything by eCPM, notifies the
 * winner and the losers, and delivers the winner. An S2S winner that has a price but no ad yet is
 * told to load, and its later success or failure is delivered separately. Counters and flags are
 * never reset, so each instance serves a single load().
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.base.utils.executor.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价组：组内加载器与瀑布流分层同时加载。所有加载器都已应答（或分组超时）且瀑布流结束后，
 * 已加载广告与瀑布流广告中 eCPM 最高者竞胜；竞胜方获知竞败方，每个竞败方获知竞胜方。
 * S2S 的竞胜方此时才加载广告
 */
public class NormalBestGroup extends AdLoaderStratifyGroup {

    private final List<AdLoader> answers = new ArrayList<>();
    /**
     * Posted only when groupTimeout > 0. Closing makes later answers be ignored, but settle()
     * still waits for the waterfall before deciding.
     */
    private final Runnable timeout = () -> {
        closed = true;
        settle();
    };
    private BaseStratifyGroup stratifyGroup;
    private AdLoader stratifyLoader;
    private AdLoader s2sWinner;
    private int pending;
    private boolean closed;
    private boolean stratifyDone;
    private boolean settled;

    public NormalBestGroup(LoaderGroupConfig config) {
        super(config);
    }

    public void setStratifyGroup(BaseStratifyGroup stratifyGroup) {
        this.stratifyGroup = stratifyGroup;
    }

    @Override
    public void load() {
        // With no waterfall group there is nothing to wait for on that side.
        stratifyDone = stratifyGroup == null;
        for (AdLoader loader = loaderHead; loader != null; loader = loader.getNextLoader()) {
            // Every loader is counted before any starts, so a loader that answers synchronously
            // inside load() cannot push pending to zero while others are still unstarted.
            pending++;
        }
        if (groupTimeout > 0) {
            HandlerUtils.postToMainThreadDelayed(timeout, groupTimeout);
        }
        for (AdLoader loader = loaderHead; loader != null; loader = loader.getNextLoader()) {
            loader.load();
        }
        if (stratifyGroup != null) {
            stratifyGroup.load();
        }
        // Handles an empty group: with no loaders and no waterfall group, the round settles at
        // once and delivers null.
        settle();
    }

    @Override
    void onLoaderLoaded(AdLoader loader) {
        // The S2S winner reports back here after its post-win load. Any other answer that arrives
        // after closing is dropped.
        if (loader == s2sWinner) {
            deliver(loader);
        } else if (!closed) {
            answers.add(loader);
            pending--;
            settle();
        }
    }

    @Override
    void onLoaderPriced(AdLoader loader) {
        // A priced bid is recorded exactly like a loaded ad.
        onLoaderLoaded(loader);
    }

    @Override
    void onLoaderFailed(AdLoader loader) {
        // If the S2S winner's post-win load finds no ad, the waterfall's loader is delivered
        // instead, which is null when the waterfall had none.
        if (loader == s2sWinner) {
            loader.biddingS2sHadLoadGetNoAD();
            deliver(stratifyLoader);
        } else if (!closed) {
            pending--;
            settle();
        }
    }

    void onStratifyDone(AdLoader loader) {
        stratifyLoader = loader;
        stratifyDone = true;
        settle();
    }

    private void settle() {
        // Goes on at most once, and only after the waterfall is done and either every loader has
        // answered or the timeout has closed the round.
        if (settled || !stratifyDone || (pending > 0 && !closed)) {
            return;
        }
        settled = true;
        closed = true;
        HandlerUtils.removeCallbacks(timeout);
        if (stratifyLoader != null) {
            answers.add(stratifyLoader);
        }
        // Sorts by descending eCPM. For example, answers at 30 and 50 plus a waterfall loader at
        // 40 sort to 50, 40, 30: 50 wins and is told about 40, while 40 and 30 are each told about
        // 50.
        answers.sort((a, b) -> Double.compare(b.getEcpmByProperty(), a.getEcpmByProperty()));
        AdLoader winner = answers.isEmpty() ? null : answers.get(0);
        if (winner == null) {
            deliver(null);
            return;
        }
        for (int i = 1; i < answers.size(); i++) {
            answers.get(i).biddingECPMLoss(winner);
        }
        winner.biddingECPMWin(answers.size() > 1 ? answers.get(1) : null);
        if (winner.loadSucceed) {
            deliver(winner);
        } else {
            // The winner holds a bid but no ad. The cast requires it to be an ABIDAdLoader, and
            // its load result comes back through onLoaderLoaded or onLoaderFailed.
            s2sWinner = winner;
            ((ABIDAdLoader) winner).loadADWhenS2SSuccess();
        }
    }
}
