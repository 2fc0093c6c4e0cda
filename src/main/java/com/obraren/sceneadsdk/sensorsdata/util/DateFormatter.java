/*
 * Formats millisecond timestamps with a pattern, using a default pattern when none is given.
 * Formatters are cached per pattern as ThreadLocal holders in a shared map, so each thread gets
 * its own SimpleDateFormat, while synchronized getFormatter serializes access to the map.
 */
package com.obraren.sceneadsdk.sensorsdata.util;

import android.text.TextUtils;

import strings.codec.runtime.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {

    public static final String DATE_KEY = StringDecoder.decode("");
    public static final String DEFAULT_PATTERN = StringDecoder.decode("");

    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static String formatTime(long millis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat format = getFormatter(pattern, Locale.getDefault());
        // Null means the pattern could not be compiled, and the result is then an empty string.
        if (format == null) {
            return "";
        }

        String time = "";
        try {
            time = format.format(millis);
        } catch (IllegalArgumentException e) {
            return time;
        }
        return time;
    }

    private synchronized static SimpleDateFormat getFormatter(final String pattern, Locale locale) {
        ThreadLocal<SimpleDateFormat> dateFormatHolder = formatCache.get(pattern);
        if (dateFormatHolder == null) {
            dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {

                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat dateFormat = null;
                    try {
                        // The locale is captured when the holder is created, so a cached pattern
                        // keeps its first locale.
                        dateFormat = locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
                    } catch (Exception e) {
                        // an invalid pattern yields null
                    }
                    return dateFormat;
                }
            };

            // Only a holder whose formatter was built is cached, so an invalid pattern is rebuilt
            // and fails again on every call rather than caching null.
            if (dateFormatHolder.get() != null) {
                formatCache.put(pattern, dateFormatHolder);
            }
        }
        return dateFormatHolder.get();
    }
}
