package com.dorrotro.common.tools;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dorrotro.lib.utils.Utils;

/**
 * 桌面角标
 */
public final class BadgerTools {

    /**
     * 支持通过通知设置角标数的桌面
     */
    private static final String MIUI_LAUNCHER = "com.miui.home";

    private BadgerTools() {
    }

    /**
     * 当前默认桌面是否支持角标数（小米桌面）
     */
    public static boolean isBadgeCounterSupported() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = Utils.getApp().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && MIUI_LAUNCHER.equals(info.activityInfo.packageName);
    }
}
