package com.ixvirio.app.utils;

/**
 * The time as the old screens keep it, in seconds.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Now, in seconds.
     */
    public static long currentTime() {
        return com.dorrotro.lib.utils.TimeUtils.getNowMills() / 1000;
    }
}
