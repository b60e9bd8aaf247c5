package com.ixvirio.app.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Status bar helpers of the app's own screens; the transparent status bar is the one of
 * {@link com.dorrotro.common.util.StatusBarUtil}.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        com.dorrotro.common.util.StatusBarUtil.setTransparentForImageViewInFragment(activity, needOffsetView);
    }

    /**
     * The colour darkened by a black layer of the given alpha (0 leaves it, 255 makes it black),
     * as a status bar over a title bar of that colour.
     */
    public static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
