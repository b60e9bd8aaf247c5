/*
 * Holds two wake locks: a proximity lock that blanks the screen while something is near the
 * sensor, and a brief bright lock that wakes it again. Without a PowerManager every method does
 * nothing and isScreenOn returns false.
 */
package com.ixvirio.app.common.power;

import android.content.Context;
import android.os.PowerManager;

/**
 * The screen during a call or a voice message held to the ear: turned off by the proximity wake lock, and
 * back on.
 */
public class ScreenLock {
    private final PowerManager powerManager;
    private PowerManager.WakeLock proximityLock;
    private PowerManager.WakeLock screenOnLock;

    public ScreenLock(Context context, String tag) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            proximityLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "app:" + tag);
            // Not reference-counted, so a single release drops the lock however often it was
            // acquired.
            proximityLock.setReferenceCounted(false);
            screenOnLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:" + tag + ":on");
            screenOnLock.setReferenceCounted(false);
        }
    }

    public boolean isScreenOn() {
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * Turns the screen off while something is near the sensor.
     */
    public void acquire() {
        if (proximityLock != null && !proximityLock.isHeld()) {
            // Timed at one hour (60 × 60 × 1000 = 3,600,000 ms), so the lock lapses by itself if
            // release never comes. The isHeld check makes a repeat call do nothing.
            proximityLock.acquire(60 * 60 * 1000L);
        }
    }

    public void release() {
        if (proximityLock != null && proximityLock.isHeld()) {
            proximityLock.release();
        }
    }

    public void turnOffScreen() {
        acquire();
    }

    public void turnOnScreen() {
        release();
        if (screenOnLock != null) {
            // Three seconds of the waking bright lock turns the screen on, then it expires on its
            // own.
            screenOnLock.acquire(3000L);
        }
    }

    public void destroy() {
        release();
        if (screenOnLock != null && screenOnLock.isHeld()) {
            screenOnLock.release();
        }
    }
}
