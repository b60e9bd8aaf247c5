package com.ixvirio.app.utils.extras;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

/**
 * Opens the system settings pages where the user grants what the app asked for.
 */
public class PermissionJumpManagement {

    private PermissionJumpManagement() {
    }

    /**
     * The app's own details page in the settings, where its permissions are switched.
     */
    public static void goToSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        start(activity, intent);
    }

    /**
     * The app's notification settings (its details page before Android 8).
     */
    public static void gotoNotificationSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            if (start(activity, intent)) {
                return;
            }
        }
        goToSetting(activity);
    }

    /**
     * Whether this phone has an app store that can open the app's page (for the rating entry).
     */
    public static boolean checkPhoneIsAllowModel() {
        Context context = Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no settings page for {}", intent.getAction());
            return false;
        }
    }
}
