/*
 * Wall-clock time in milliseconds since the epoch, used for upload timestamps.
 */
package com.obraren.sceneadsdk.base.utils;

public class ClockUtils {

    public static long now() {
        return System.currentTimeMillis();
    }
}
