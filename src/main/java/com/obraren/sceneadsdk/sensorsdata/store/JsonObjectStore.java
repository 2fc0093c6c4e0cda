/*
 * Keeps one JSONObject as its string form under a single decoded key: save stores the toString
 * text, and load parses it back.
 */
package com.obraren.sceneadsdk.sensorsdata.store;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.AdContext;
import com.obraren.sceneadsdk.base.utils.prefs.SharedPreferencesHelper;

import strings.codec.runtime.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a {@link JSONObject} as a string in shared preferences.
 */
public class JsonObjectStore {

    private final SharedPreferencesHelper store = new SharedPreferencesHelper(
            AdContext.getContext(),
            StringDecoder.decode("")
    );

    public void save(JSONObject userProperties) {
        // A null userProperties throws NullPointerException here.
        String value = userProperties.toString();
        store.putString(StringDecoder.decode(""), value);
    }

    public JSONObject load() {
        String value = store.getString(StringDecoder.decode(""));

        JSONObject json = null;
        // A null or empty stored value gives a fresh empty object.
        if (TextUtils.isEmpty(value)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
