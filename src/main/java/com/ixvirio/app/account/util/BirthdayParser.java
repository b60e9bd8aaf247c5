package com.ixvirio.app.account.util;

/**
 * The older name of {@link com.ixvirio.app.account.utils.BirthdayParser}.
 */
public class BirthdayParser extends com.ixvirio.app.account.utils.BirthdayParser {

    public static long parse(String birthday) {
        return parseSeconds(birthday);
    }
}
