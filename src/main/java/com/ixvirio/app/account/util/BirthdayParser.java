package com.ixvirio.app.account.util;

/**
 * The older name of {@link com.ixvirio.app.account.utils.BirthdayParser}.
 */
public class BirthdayParser extends com.ixvirio.app.account.utils.BirthdayParser {

    /**
     * The birthday's start in seconds; 0 for an empty one.
     *
     * @throws java.text.ParseException for an unreadable one
     */
    public static long parse(String birthday) throws java.text.ParseException {
        return birthday == null || birthday.isEmpty() ? 0 : parseSeconds(birthday);
    }
}
