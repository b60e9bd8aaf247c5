package com.ixvirio.app.utils.extras;

import android.content.Context;

/**
 * Screen size of the device.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * @return the screen width in pixels
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the dp value in pixels, rounded
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
