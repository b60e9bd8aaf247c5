package com.ixvirio.app.utils.extras;

import java.util.Calendar;
import java.util.Locale;

/**
 * Durations as text, and the time left in the day.
 */
public class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * @return {@code seconds} as "mm:ss", or "h:mm:ss" from an hour on
     */
    public static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * @return the seconds from now to midnight
     */
    public static long getSecondsToEndOfDay() {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        return (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }
}
