/*
 * Formats a byte count by dividing by 1024 until the value is under 1024 or the last unit is
 * reached.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import strings.codec.runtime.StringDecoder;

import java.util.Locale;

/**
 * 文件大小格式化
 */
public class SizeFormatter {

    private static final String[] UNITS = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static String formatSize(long bytes, int decimals) {
        double size = bytes;
        int unit = 0;
        // Example: 1536 becomes 1.5 with the second unit, and the cap keeps unit inside UNITS.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + decimals + "f%s", size, UNITS[unit]);
    }
}
