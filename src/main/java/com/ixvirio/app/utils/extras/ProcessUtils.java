package com.ixvirio.app.utils.extras;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Looks up the app's processes.
 */
public class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * @return the pid of the running process of that name, -1 when none runs
     */
    public static int getProcessIdByName(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(processName)) {
                    return info.pid;
                }
            }
        }
        return -1;
    }
}
