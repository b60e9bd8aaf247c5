package com.ixvirio.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service again through the alarm manager, after the given delay in milliseconds.
 */
public class ServiceRestarter {

    public static void restart(Service service, int delayMillis) {
        Intent intent = new Intent(service, service.getClass());
        PendingIntent pendingIntent = PendingIntent.getService(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
    }
}
