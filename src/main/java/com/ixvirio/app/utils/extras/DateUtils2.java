package com.ixvirio.app.utils.extras;

import android.content.Context;

import java.util.Calendar;

/**
 * Labels of calendar days.
 */
public class DateUtils2 {

    private DateUtils2() {
    }

    /**
     * The star sign of a day of the year.
     *
     * @param month 1 for January
     */
    public static String getDayLabel(Context context, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, month - 1, day, 12, 0, 0);
        return AgeUtils.getConstellation(context, calendar.getTimeInMillis());
    }
}
