package com.ixvirio.app.account.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Birthdays on the account screens: shown and passed on as "yyyy-MM-dd", sent to the server in
 * seconds.
 */
public class BirthdayParser {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The birthday's start in seconds.
     */
    public static long parseSeconds(String birthday) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(birthday).getTime() / 1000L;
    }
}
