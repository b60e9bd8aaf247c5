package com.ixvirio.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of the old screens: its height, and drawing the screen under a clear bar.
 */
public class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * @return the status bar height in pixels, 0 when the system gives none
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the screen draw under a clear status bar; {@code statusBarColor} (null for clear) colours it.
     */
    public static void applyTranslucentStatusBar(Activity activity, Integer statusBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(statusBarColor == null ? Color.TRANSPARENT : statusBarColor);
    }
}
