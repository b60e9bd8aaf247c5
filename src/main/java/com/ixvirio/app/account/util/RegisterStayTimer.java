package com.ixvirio.app.account.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import java.net.URISyntaxException;

/**
 * The reminder of an unfinished sign-up: when the sign-up screen goes to the background, the screen
 * is opened again after a stay time unless the user came back first.
 */
public class RegisterStayTimer {
    /** The reminders that are scheduled, by id. */
    private static final SparseArray<PendingIntent> REMINDERS = new SparseArray<>();
    /** The preferences that keep the scheduled intents, by id, across process restarts. */
    private static final String PREFS = "register_stay_timer";

    private RegisterStayTimer() {
    }

    /**
     * Opens the screen of the intent after the given seconds, under the reminder's id.
     */
    public static void schedule(Context context, Intent intent, int id, int seconds) {
        cancel(context, id);
        PendingIntent reminder = PendingIntent.getActivity(context, id,
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        REMINDERS.put(id, reminder);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(id), intent.toUri(0)).apply();
        alarms(context).set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + seconds * 1000L, reminder);
    }

    /**
     * Opens the named screen (its class name) after the given seconds.
     */
    public static void save(Context context, String pageName, int id, int seconds) {
        schedule(context, new Intent().setClassName(context, pageName), id, seconds);
    }

    public static void cancel(Context context, int id) {
        PendingIntent reminder = REMINDERS.get(id);
        if (reminder == null) {
            reminder = restore(context, id);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(String.valueOf(id)).apply();
        if (reminder != null) {
            REMINDERS.remove(id);
            alarms(context).cancel(reminder);
        }
    }

    public static void stop(Context context, int id) {
        cancel(context, id);
    }

    private static PendingIntent restore(Context context, int id) {
        String uri = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(String.valueOf(id), null);
        if (uri == null) {
            return null;
        }
        try {
            return PendingIntent.getActivity(context, id, Intent.parseUri(uri, 0),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
