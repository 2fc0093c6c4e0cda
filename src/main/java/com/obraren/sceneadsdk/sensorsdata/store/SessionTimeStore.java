/*
 * Persists a last-refresh timestamp and also caches it in memory, re-reading the stored value once
 * the cached one is over 30 seconds old.
 */
package com.obraren.sceneadsdk.sensorsdata.store;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;

import strings.codec.runtime.StringDecoder;

public class SessionTimeStore {

    private final SharedPreferencesHelper store = new SharedPreferencesHelper(
            AdContext.getContext(),
            StringDecoder.decode("")
    );

    private long lastRefreshTime = 0;

    public void setLastRefreshTime(long time) {
        store.putLong(StringDecoder.decode(""), time);
        lastRefreshTime = time;
    }

    public long getLastRefreshTime() {
        // The cached value starts at 0, so the first call always reads the store.
        if (System.currentTimeMillis() - lastRefreshTime > 30 * 1000) {
            lastRefreshTime = store.getLong(StringDecoder.decode(""));
        }
        return lastRefreshTime;
    }

    public long getExpireMillis() {
        // The same 30 * 1000 = 30000 ms window used by the refresh check.
        return 30 * 1000;
    }

}
