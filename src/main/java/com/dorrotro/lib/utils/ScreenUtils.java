/*
 * Reads the full display width in pixels from the window manager.
 */
package com.dorrotro.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size helpers.
 */
public final class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            // Without a window manager, the width comes from the app's display metrics instead.
            return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // getRealSize measures the whole display, including the area taken by system bars.
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }
}
