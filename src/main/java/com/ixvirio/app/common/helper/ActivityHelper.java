package com.ixvirio.app.common.helper;

import android.app.Activity;

import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.feature.skinlib.SkinManager;

/**
 * Applies the app's theme to an old screen that draws its own background.
 */
public class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Status bar text dark on the default (light) skin, light on the others.
     */
    public static void applyTheme(Activity activity) {
        if (SkinManager.getInstance().isDefaultSkin()) {
            StatusBarHelper.setStatusBarLightMode(activity);
        } else {
            StatusBarHelper.setStatusBarDarkMode(activity);
        }
    }
}
