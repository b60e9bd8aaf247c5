package com.ixvirio.app.utils;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.CleanUtils;

/**
 * Clears the app's cache folders, on the phone and on the external storage.
 */
public class CacheUtils {

    private CacheUtils() {
    }

    public static void clearCache() {
        boolean internal = CleanUtils.cleanInternalCache();
        boolean external = CleanUtils.cleanExternalCache();
        LogUtil.d("clearCache internal:{} external:{}", internal, external);
    }
}
