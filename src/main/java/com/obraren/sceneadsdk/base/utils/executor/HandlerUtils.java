/*
 * Routes runnables to the main thread through a lazily created main-looper Handler, to the shared
 * cached pool for immediate background work, or to a lazily started HandlerThread for delayed
 * background work. Both handlers are static and created at most once under the class lock, and
 * every posting method returns quietly when given a null runnable.
 */
package com.obraren.sceneadsdk.base.utils.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import strings.codec.runtime.StringDecoder;

public class HandlerUtils {
    /**
     * Stays null until ensureMainHandler or runOnMainThread creates it, which is why
     * removeCallbacks checks it first.
     */
    private static Handler mainHandler;
    private static Handler backgroundHandler;
    private static HandlerThread backgroundThread;

    private static synchronized void ensureMainHandler(){
        if(mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static void ensureBackgroundHandler(){
        if(backgroundHandler == null){
            synchronized (HandlerUtils.class) {
                if(backgroundHandler == null) {
                    // The thread must be started before getLooper, which waits for the thread's
                    // looper; on a thread that is not yet running it would return null.
                    backgroundThread = new HandlerThread(StringDecoder.decode(""));
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    public static void postToMainThread(Runnable runnable) {
        runOnMainThread(runnable, true);
    }

    public static void runOnMainThread(Runnable runnable, boolean async) {
        if (runnable == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // With async false and the caller already on the main thread, the runnable runs inline
        // before this call returns; otherwise it is queued, so postToMainThread, which passes
        // true, always runs it later.
        if (Looper.myLooper() == Looper.getMainLooper() && !async) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }


    /**
     * Only removes callbacks queued on the main handler, not ones posted by
     * runInBackgroundDelayed; before the main handler exists there is nothing to remove.
     */
    public static void removeCallbacks(Runnable runnable){
        if(runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }


    public static void runInBackground(Runnable runnable){
        if(runnable == null){
            return;
        }
        // Goes to the cached pool rather than the background HandlerThread, so several calls may
        // run in parallel and in any order.
        CachedExecutor.executeOnCachedPool(runnable);
    }

    public static void runInBackgroundDelayed(Runnable runnable, long delayMills){
        if(runnable == null){
            return;
        }
        ensureBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delayMills);
    }


    public static void postToMainThreadDelayed(Runnable runnable, long delayMills){
        if(runnable == null){
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(runnable, delayMills);
    }
}
