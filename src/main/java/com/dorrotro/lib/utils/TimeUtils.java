package com.dorrotro.lib.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Time helpers.
 */
public final class TimeUtils {

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * The current time formatted with the given format.
     */
    public static String getNowString(DateFormat format) {
        return format.format(new Date(getNowMills()));
    }
}
