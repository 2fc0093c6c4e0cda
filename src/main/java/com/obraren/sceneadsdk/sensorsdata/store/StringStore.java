/*
 * Saves and loads a single string under one decoded key in a preference helper bound to the app
 * context.
 */
package com.obraren.sceneadsdk.sensorsdata.store;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;

import strings.codec.runtime.StringDecoder;

public class StringStore {

    private final SharedPreferencesHelper store = new SharedPreferencesHelper(
            AdContext.getContext(),
            StringDecoder.decode("")
    );

    /**
     * The value is written as given, with no null or empty check.
     */
    public void save(String value) {
        store.putString(StringDecoder.decode(""), value);
    }

    public String load() {
        return store.getString(StringDecoder.decode(""));
    }

}
