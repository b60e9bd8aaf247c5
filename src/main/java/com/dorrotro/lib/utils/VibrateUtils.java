/*
 * Fetches the vibrator service through Utils.getApp() and runs it for the given number of
 * milliseconds; the class holds only static calls.
 */
package com.dorrotro.lib.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration helper; needs android.permission.VIBRATE.
 */
public final class VibrateUtils {

    private VibrateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Vibrates for the given milliseconds.
     */
    @SuppressWarnings("deprecation")
    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service, the call does nothing.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
