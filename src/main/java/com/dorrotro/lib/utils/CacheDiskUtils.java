package com.dorrotro.lib.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache on disk: one file per key in a cache folder, each holding the expiry
 * time (ms, -1 for none) on its first line and the value after it.
 */
public final class CacheDiskUtils {

    private static final Map<String, CacheDiskUtils> CACHE_MAP = new HashMap<>();

    private final File cacheDir;

    private CacheDiskUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The cache kept in the given folder; one instance per folder.
     */
    public static CacheDiskUtils getInstance(File cacheDir) {
        String key = cacheDir.getAbsolutePath();
        synchronized (CACHE_MAP) {
            CacheDiskUtils cache = CACHE_MAP.get(key);
            if (cache == null) {
                cache = new CacheDiskUtils(cacheDir);
                CACHE_MAP.put(key, cache);
            }
            return cache;
        }
    }

    /**
     * Stores the value with no expiry.
     */
    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * Stores the value for saveTime seconds; a negative time keeps it until removed.
     */
    public synchronized void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiry = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        FileIOUtils.writeFileFromBytesByStream(getFile(key).getAbsolutePath(),
                (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stored value, or defaultValue when there is none or it has expired.
     */
    public synchronized String getString(String key, String defaultValue) {
        File file = getFile(key);
        String content = FileIOUtils.readFile2String(file);
        if (content == null) {
            return defaultValue;
        }
        int newline = content.indexOf('\n');
        if (newline < 0) {
            return defaultValue;
        }
        try {
            long expiry = Long.parseLong(content.substring(0, newline));
            if (expiry != -1 && expiry < System.currentTimeMillis()) {
                file.delete();
                return defaultValue;
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return content.substring(newline + 1);
    }

    public synchronized boolean remove(String key) {
        File file = getFile(key);
        return !file.exists() || file.delete();
    }

    /**
     * Records, with no expiry, that the file at srcPath has its processed copy at cachePath.
     */
    public void cacheToDisc(String srcPath, String cachePath) {
        put(srcPath, cachePath);
    }

    private File getFile(String key) {
        return new File(cacheDir, "cdu_" + Md5Utils.encrypt(key));
    }
}
