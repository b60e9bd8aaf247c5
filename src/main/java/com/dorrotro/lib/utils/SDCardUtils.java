package com.dorrotro.lib.utils;

import android.os.Environment;

/**
 * External storage helpers.
 */
public final class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Root path of the external storage, or "" when it is not mounted.
     */
    @SuppressWarnings("deprecation")
    public static String getSDCardPathByEnvironment() {
        if (isSDCardEnable()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
