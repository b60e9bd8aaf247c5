package com.ixvirio.app.utils;

import com.dorrotro.lib.utils.Utils;

/**
 * Screen size of the device.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * @return the length in pixels of {@code dp} density-independent pixels, rounded
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Utils.getApp().getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * @return the screen height in pixels
     */
    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
