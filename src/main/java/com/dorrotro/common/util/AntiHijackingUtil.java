package com.dorrotro.common.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Anti UI hijacking: tells why the app went to the background (back to the home screen, screen locked) or whether
 * it is still in the foreground
 */
public final class AntiHijackingUtil {

    private AntiHijackingUtil() {
    }

    /**
     * Whether this app is still in the foreground
     */
    public static boolean checkActivity(Context context) {
        return isForeground(context, context.getPackageName());
    }

    /**
     * Whether the launcher is in the foreground now (the user pressed Home)
     */
    public static boolean isHome(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 5.1 the process list holds only this app's processes, but the task list still holds the
        // launcher's task: the most recent task is the launcher's when it is in front
        List<ActivityManager.RunningTaskInfo> tasks = activityManager == null ? null : activityManager.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && getHomes(context).contains(tasks.get(0).topActivity.getPackageName());
    }

    /**
     * Whether the screen is locked or off
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean locked = keyguardManager != null && keyguardManager.isKeyguardLocked();
        boolean screenOff = powerManager != null && !powerManager.isInteractive();
        return locked || screenOff;
    }

    private static boolean isForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (packageName.equals(pkg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Set<String> getHomes(Context context) {
        Set<String> homes = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            homes.add(info.activityInfo.packageName);
        }
        return homes;
    }
}
