package com.ixvirio.app.utils.extras;

import com.dorrotro.lib.utils.SDCardUtils;

/**
 * Whether the shared storage is there to save into.
 */
public class SdCardUtils {

    private SdCardUtils() {
    }

    public static boolean isMounted() {
        return SDCardUtils.isSDCardEnable();
    }
}
