/*
 * Persists one boolean flag in a preference helper bound to the app context, stored under a single
 * decoded key and read back from it.
 */
package com.obraren.sceneadsdk.sensorsdata.store;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;

import strings.codec.runtime.StringDecoder;

public class BooleanStore {

    private final SharedPreferencesHelper store = new SharedPreferencesHelper(
            AdContext.getContext(),

            StringDecoder.decode("")
    );

    public void save(boolean enable) {
        store.putBoolean(StringDecoder.decode(""), enable);
    }

    public boolean load() {
        // The second argument, true, is the fallback value handed to the helper.
        return store.getBooleanOrDefault(StringDecoder.decode(""), true);
    }

}
