package com.ixvirio.app.common.utils;

import android.content.Context;

import com.ixvirio.app.R;
import com.ixvirio.app.data.repository.ConfigRepository;

/**
 * When a user was last active, told relative to the server's clock.
 */
public final class ActiveTimeUtils {
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private ActiveTimeUtils() {
    }

    /**
     * @return the server's time in seconds: this clock plus the offset the server last told
     */
    public static long getCurrentTime(ConfigRepository settings) {
        return System.currentTimeMillis() / 1000 + settings.getInt("client_server_adjust", 0);
    }

    /**
     * @param now        the server's time, in seconds
     * @param activeTime when the user was last active, in seconds
     */
    public static String formatActiveTime(Context context, long now, long activeTime) {
        long passed = Math.max(now - activeTime, 0);
        if (passed < MINUTE) {
            return context.getString(R.string.active_time_just_now);
        } else if (passed < HOUR) {
            return context.getString(R.string.active_time_minutes, passed / MINUTE);
        } else if (passed < DAY) {
            return context.getString(R.string.active_time_hours, passed / HOUR);
        }
        return context.getString(R.string.active_time_days, passed / DAY);
    }
}
