package com.dorrotro.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Application related helpers: the activity stack, foreground state and package information.
 */
public final class AppUtils {

    private static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Listener told when the whole app goes to the foreground or to the background.
     */
    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Registers a status listener under a key; a later registration with the same key replaces it.
     */
    public static void registerAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
        if (key == null || listener == null) {
            return;
        }
        synchronized (STATUS_LISTENERS) {
            STATUS_LISTENERS.put(key, listener);
        }
    }

    static void dispatchStatus(boolean foreground) {
        List<OnAppStatusChangedListener> listeners;
        synchronized (STATUS_LISTENERS) {
            listeners = new ArrayList<>(STATUS_LISTENERS.values());
        }
        for (OnAppStatusChangedListener listener : listeners) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    /**
     * The most recently started or resumed activity that is not finishing, or null.
     */
    public static Activity currentActivity() {
        synchronized (Utils.ACTIVITY_LIST) {
            for (int i = Utils.ACTIVITY_LIST.size() - 1; i >= 0; i--) {
                Activity activity = Utils.ACTIVITY_LIST.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The activity started or resumed before the most recent one, or null.
     */
    public static Activity previousActivity() {
        synchronized (Utils.ACTIVITY_LIST) {
            int size = Utils.ACTIVITY_LIST.size();
            return size < 2 ? null : Utils.ACTIVITY_LIST.get(size - 2);
        }
    }

    /**
     * Number of activities alive in the app.
     */
    public static int activityCount() {
        synchronized (Utils.ACTIVITY_LIST) {
            return Utils.ACTIVITY_LIST.size();
        }
    }

    public static boolean existsActivity(Class<? extends Activity> clz) {
        return clz != null && existsActivity(clz.getName());
    }

    /**
     * Whether an activity of the given class name is alive and not finishing.
     */
    public static boolean existsActivity(String className) {
        for (Activity activity : activities()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity of the given class.
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : activities()) {
            if (activity.getClass().equals(clz)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : activities()) {
            finishActivity(activity);
        }
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public static void finishOtherActivities(Class<? extends Activity> clz) {
        for (Activity activity : activities()) {
            if (!activity.getClass().equals(clz)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity except the given one.
     */
    public static void finishOtherActivities(Activity keep) {
        for (Activity activity : activities()) {
            if (activity != keep) {
                finishActivity(activity);
            }
        }
    }

    public static boolean isAppForeground() {
        return Utils.isForeground();
    }

    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionCode() {
        PackageInfo pi = getPackageInfo();
        return pi == null ? -1 : pi.versionCode;
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    private static PackageInfo getPackageInfo() {
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            return pm.getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static List<Activity> activities() {
        synchronized (Utils.ACTIVITY_LIST) {
            return new ArrayList<>(Utils.ACTIVITY_LIST);
        }
    }
}
