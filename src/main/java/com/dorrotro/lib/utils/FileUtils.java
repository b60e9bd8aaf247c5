/*
 * Deletes directory trees. deleteDir removes the folder itself after deleteAllInDir has emptied it
 * through the recursive deleteContents. The existence checks treat a blank path as absent.
 */
package com.dorrotro.lib.utils;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isFileExists(String filePath) {
        return !StringUtils.isTrimEmpty(filePath) && new File(filePath).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes the directory and everything in it; true when it is gone (or never was).
     */
    public static boolean deleteDir(String dirPath) {
        if (StringUtils.isTrimEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        // A path that names a plain file is not deleted and gives false.
        if (!dir.isDirectory()) {
            return false;
        }
        return deleteAllInDir(dirPath) && dir.delete();
    }

    /**
     * Deletes what the directory holds and keeps the directory itself.
     */
    public static boolean deleteAllInDir(String dirPath) {
        if (StringUtils.isTrimEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // A missing folder has nothing to empty, so this counts as success; a blank path was
        // already rejected with false.
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        return deleteContents(dir);
    }

    /**
     * Works depth-first: each subfolder is emptied before it is removed. The walk stops at the
     * first failed delete and leaves the remaining entries in place.
     */
    static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be listed; this is treated as empty and
        // reported as success.
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!deleteContents(file) || !file.delete()) {
                    return false;
                }
            } else if (!file.delete()) {
                return false;
            }
        }
        return true;
    }
}
