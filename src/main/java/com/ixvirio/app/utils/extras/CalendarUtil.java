package com.ixvirio.app.utils.extras;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats a Calendar's time in the device's default zone.
 */
public class CalendarUtil {
    private static final String DEFAULT_DATE = "yyyy-MM-dd";
    private static final String DEFAULT_TIME = "HH:mm";

    private CalendarUtil() {
    }

    /**
     * @return the date as yyyy-MM-dd
     */
    public static String getDateString(Calendar c) {
        return getDateString(c, DEFAULT_DATE);
    }

    public static String getDateString(Calendar c, String pattern) {
        return format(c, pattern);
    }

    public static String getDateTimeString(Calendar c, String pattern) {
        return format(c, pattern);
    }

    /**
     * @return the time of day as HH:mm
     */
    public static String getTimeString(Calendar c) {
        return format(c, DEFAULT_TIME);
    }

    private static String format(Calendar c, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(c.getTimeZone());
        return format.format(c.getTime());
    }
}
