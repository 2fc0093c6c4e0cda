/*
 * Gives the whole process one shared cached thread pool, so every execute call, static or
 * instance, hands its runnable to the same pool, which grows threads on demand.
 */
package com.obraren.sceneadsdk.base.utils.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局缓存线程池，这是一个共用线程
 */
public class CachedExecutor {

    private final ExecutorService executor;

    private CachedExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    private final static class CachedExecutorHolder {
        /**
         * The holder class is only loaded on the first getInstance call, which makes creation lazy
         * and thread-safe without locks.
         */
        private final static CachedExecutor instance = new CachedExecutor();
    }

    public static CachedExecutor getInstance() {
        return CachedExecutorHolder.instance;
    }

    public static void executeOnCachedPool(Runnable runnable) {
        getInstance().execute(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
