/*
 * Walks the processes the activity manager reports as running and calls killBackgroundProcesses
 * for every package each process hosts.
 */
package com.dorrotro.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process helpers; needs android.permission.KILL_BACKGROUND_PROCESSES.
 */
public final class ProcessUtils {

    private ProcessUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Asks the system to kill the background processes of every package it lists as running.
     */
    public static void killAllBackgroundProcesses() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // If there is no manager or no process list, the call ends without asking for anything to
        // be killed.
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pkgList == null) {
                continue;
            }
            // A package that appears in several processes is passed once for each of them.
            for (String pkg : info.pkgList) {
                am.killBackgroundProcesses(pkg);
            }
        }
    }
}
