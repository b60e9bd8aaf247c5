package com.dorrotro.lib.utils;

import java.io.File;

/**
 * The app's own folders.
 */
public final class PathUtils {

    private PathUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * /data/data/&lt;package&gt;
     */
    public static String getInternalAppDataPath() {
        return Utils.getApp().getApplicationInfo().dataDir;
    }

    /**
     * /data/data/&lt;package&gt;/cache
     */
    public static String getInternalAppCachePath() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }

    /**
     * The app's cache folder on external storage, or "" when there is none.
     */
    public static String getExternalAppCachePath() {
        File dir = Utils.getApp().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
