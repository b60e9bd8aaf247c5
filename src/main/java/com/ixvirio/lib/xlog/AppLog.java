package com.ixvirio.lib.xlog;

import android.util.Log;

/**
 * The push service's log lines: a tag, a code, a place and the message, written to the Android log.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void info(String tag, int code, String place, String message) {
        Log.i(TAG, format(tag, code, place, message));
    }

    public static void error(String tag, int code, String place, String message) {
        Log.e(TAG, format(tag, code, place, message));
    }

    private static String format(String tag, int code, String place, String message) {
        return tag + " [" + code + "] " + place + ": " + message;
    }
}
