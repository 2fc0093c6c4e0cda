package com.obraren.sceneadsdk.sensorsdata.store;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;

import base.decode.strings.StringDecoder;

public class BooleanStore {

    private final SharedPreferencesHelper store = new SharedPreferencesHelper(
            AdContext.getContext(),

            StringDecoder.decode("")
    );

    public void save(boolean enable) {
        store.putBoolean(StringDecoder.decode(""), enable);
    }

    public boolean load() {
        return store.getBoolean(StringDecoder.decode(""), true);
    }

}
