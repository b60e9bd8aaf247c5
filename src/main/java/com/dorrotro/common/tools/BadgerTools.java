package com.dorrotro.common.tools;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dorrotro.lib.utils.Utils;

/**
 * Launcher icon badges
 */
public final class BadgerTools {

    /**
     * Launcher that supports setting the badge count through a notification
     */
    private static final String MIUI_LAUNCHER = "com.miui.home";

    private BadgerTools() {
    }

    /**
     * Whether the current default launcher supports badge counts (MIUI launcher)
     */
    public static boolean isBadgeCounterSupported() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = Utils.getApp().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && MIUI_LAUNCHER.equals(info.activityInfo.packageName);
    }
}
