package com.efs.sdk.launch;

import android.content.Context;

/**
 * Stand-in for Umeng APM's LaunchManager (com.umeng.umsdk:apm, closed, not served): launch-time
 * tracing is not rebuilt; page marks are accepted and dropped.
 */
public class LaunchManager {
    private LaunchManager() {
    }

    public static void onTracePage(Context context, String page, boolean isStart) {
    }
}
