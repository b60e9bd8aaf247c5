package com.ixvirio.app.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the old chat records or plays: one wake lock for the app, taken and
 * released by the four calls alike.
 */
public class ScreenAwake {
    private static PowerManager.WakeLock wakeLock;

    private ScreenAwake() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void keepAwake(Context context, boolean awake) {
        if (awake) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                if (pm == null) {
                    return;
                }
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "app:ScreenAwake");
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire(10 * 60 * 1000L);
        } else if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public static void setAwake(Context context, boolean awake) {
        keepAwake(context, awake);
    }

    public static void setKeepAwake(Context context, boolean awake) {
        keepAwake(context, awake);
    }

    public static void setKeepScreenOn(Context context, boolean awake) {
        keepAwake(context, awake);
    }
}
