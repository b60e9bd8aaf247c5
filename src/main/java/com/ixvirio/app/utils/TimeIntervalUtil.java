package com.ixvirio.app.utils;

import android.content.Context;

import com.dorrotro.lib.utils.Utils;

/**
 * Keeps, per job, when a rate-limited job last ran, in its own preferences file.
 */
public class TimeIntervalUtil {
    private static final String SP_NAME = "time_interval_last";

    private TimeIntervalUtil() {
    }

    /**
     * Forgets every last run, so each job runs at its next chance (after an app update).
     */
    public static void resetLast() {
        Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
