/*
 * Wraps one app-private SharedPreferences file, chosen by the constructor's key, with typed
 * getters that fall back to fixed defaults and setters that each write one value synchronously.
 */
package com.obraren.sceneadsdk.base.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String key) {

        this.preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return this.preferences.contains(key);
    }

    /**
     * Missing keys read as false, 0, 0L or the empty string, so only contains can tell a stored
     * default from an absent key.
     */
    public boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    /**
     * Reading a key that was stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    public int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return this.preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        // Each put opens its own editor and calls commit, which writes on the calling thread
        // before it returns. Several puts are therefore several separate writes, and commit's
        // result is dropped.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean remove(String key) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove(key);
        // Unlike the put methods, remove returns commit's result, which is true when the change
        // was written to storage.
        return editor.commit();
    }

}
