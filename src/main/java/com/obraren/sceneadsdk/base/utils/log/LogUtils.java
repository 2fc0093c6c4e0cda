/*
 * Gated wrapper over android.util.Log: a call logs only when the global switch is on and the
 * resolved tag is not in the disabled set. A null or empty tag resolves to a default tag, both for
 * that check and for the output, and a null message prints as the text null.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import strings.codec.runtime.StringDecoder;

import java.util.Collections;
import java.util.Set;

public class LogUtils {

    private static final String DEFAULT_TAG = StringDecoder.decode("");

    /**
     * Off by default, so nothing is logged until setLogEnable(true) is called.
     */
    private static boolean logEnable;

    /**
     * Starts empty, and setDisabledTags replaces the whole set. It is matched against the resolved
     * tag, so disabling the default tag also silences calls made with a null or empty tag.
     */
    private static Set<String> disabledTags = Collections.emptySet();

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void setDisabledTags(Set<String> tags) {
        disabledTags = tags;
    }

    private static boolean enabled(String tag) {
        return logEnable && !disabledTags.contains(tag(tag));
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void logv(String tag, String msg) {
        if (enabled(tag)) {
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (enabled(tag)) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (enabled(tag)) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (enabled(tag)) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (enabled(tag)) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, Throwable throwable) {
        if (enabled(tag)) {
            // The message is the throwable's toString, and the stack trace is attached to the log
            // entry.
            Log.e(tag(tag), String.valueOf(throwable), throwable);
        }
    }
}
