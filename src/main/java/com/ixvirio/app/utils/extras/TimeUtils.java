package com.ixvirio.app.utils.extras;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @param seconds epoch seconds
     * @param pattern a SimpleDateFormat pattern
     */
    public static String getFormatTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
