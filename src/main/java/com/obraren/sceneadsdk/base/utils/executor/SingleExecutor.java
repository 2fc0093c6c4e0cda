/*
 * Offers a process-wide single-thread executor, created lazily through a holder class, so
 * runnables passed to execute on the shared instance run one at a time in submission order.
 */
package com.obraren.sceneadsdk.base.utils.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutor {
    private final ExecutorService executor;

    public SingleExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    private final static class SingleExecutorHolder {
        private final static SingleExecutor instance = new SingleExecutor();
    }

    public static SingleExecutor getInstance() {
        return SingleExecutorHolder.instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
