/*
 * Checks and asks for the app's exemption from battery optimisation, and opens the app's details
 * page in the system settings. Before Android 6 there is no battery optimisation, so the check
 * reports the app as exempt and the dialog call does nothing. The settings intent is built once in
 * settingsIntent for both the activity and the fragment callers.
 */
package com.ixvirio.app.utils.extras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.dorrotro.lib.log.LogUtil;

/**
 * Battery optimisation: whether the app is exempt, and the system dialog that asks for it; the app's
 * settings page for the permissions.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * Opens the app's page in the system settings, where the user grants what was refused.
     */
    public static void openPermissionSettings(Activity activity) {
        // The result comes back to onActivityResult with request code 0.
        openPermissionSettings(activity, 0);
    }

    public static void openPermissionSettings(Activity activity, int requestCode) {
        // Started for a result so the caller can check the permissions again when the user
        // returns.
        activity.startActivityForResult(settingsIntent(activity), requestCode);
    }

    public static void openPermissionSettings(Fragment fragment, int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        fragment.startActivityForResult(settingsIntent(fragment.requireContext()), requestCode);
    }

    private static Intent settingsIntent(Context context) {
        // The "package:" URI names this app, so the settings open its own details page.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Silences the lint warning on sending the request-ignore intent directly.
     */
    @SuppressLint("BatteryLife")
    public static void showIgnoringBatteryOptimizationsDialog(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no battery optimisation dialog: {}", e.getMessage());
        }
    }
}
