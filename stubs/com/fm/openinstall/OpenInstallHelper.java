package com.fm.openinstall;

import android.content.ClipData;

/**
 * Stand-in for OpenInstall's OpenInstallHelper (install attribution, closed, not served): tells
 * whether a clipboard clip was written by an OpenInstall landing page. There are no such pages for
 * the stand-in, so no clip is track data.
 */
public class OpenInstallHelper {
    private OpenInstallHelper() {
    }

    public static boolean isTrackData(ClipData clipData) {
        return false;
    }
}
