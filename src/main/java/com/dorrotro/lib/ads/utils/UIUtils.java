package com.dorrotro.lib.ads.utils;

import android.content.Context;

/**
 * Screen sizes for ad slots.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return getScreenWidthInPx(context) / (density <= 0 ? 1 : density);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / (density <= 0 ? 1 : density) + 0.5f);
    }
}
