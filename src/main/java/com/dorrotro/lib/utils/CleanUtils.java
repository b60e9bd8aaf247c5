/*
 * Empties the app's cache, files, databases and shared-preferences folders and its external cache,
 * keeping each folder itself. Each method returns what FileUtils.deleteAllInDir reports, so a
 * folder that does not exist counts as success.
 */
package com.dorrotro.lib.utils;

import android.os.Environment;

import java.io.File;

/**
 * Empties the app's own data folders.
 */
public final class CleanUtils {

    private CleanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean cleanInternalCache() {
        return FileUtils.deleteAllInDir(Utils.getApp().getCacheDir().getAbsolutePath());
    }

    public static boolean cleanInternalFiles() {
        return FileUtils.deleteAllInDir(Utils.getApp().getFilesDir().getAbsolutePath());
    }

    public static boolean cleanInternalDbs() {
        return FileUtils.deleteAllInDir(PathUtils.getInternalAppDataPath() + File.separator + "databases");
    }

    public static boolean cleanInternalSp() {
        return FileUtils.deleteAllInDir(PathUtils.getInternalAppDataPath() + File.separator + "shared_prefs");
    }

    public static boolean cleanExternalCache() {
        // When external storage is not mounted, nothing is touched and false is returned.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        String path = PathUtils.getExternalAppCachePath();
        // An empty path means there is no external cache folder, and it yields false instead of
        // the success an absent folder would otherwise report.
        return !path.isEmpty() && FileUtils.deleteAllInDir(path);
    }
}
