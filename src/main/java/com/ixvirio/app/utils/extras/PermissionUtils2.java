package com.ixvirio.app.utils.extras;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The alert settings' system permissions: notification access and the battery optimisation.
 */
public class PermissionUtils2 {

    private PermissionUtils2() {
    }

    /**
     * Whether the user let the app read the notifications.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        return PermissionUtils.isIgnoringBatteryOptimizations(activity);
    }

    /**
     * Asks the system to leave the app out of the battery optimisation.
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        PermissionUtils.showIgnoringBatteryOptimizationsDialog(activity);
    }
}
