package com.ixvirio.app.wucai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time helpers of the wucai screens.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Seconds since the epoch of a "yyyy-MM-dd" date (local midnight); 0 when it does not parse.
     */
    public static long dateTimeToSecond(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
