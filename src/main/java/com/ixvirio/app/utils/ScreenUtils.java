package com.ixvirio.app.utils;

import com.dorrotro.lib.utils.Utils;

/**
 * Screen size of the device.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * @return the screen height in pixels
     */
    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
