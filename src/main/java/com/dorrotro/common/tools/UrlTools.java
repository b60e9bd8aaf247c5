package com.dorrotro.common.tools;

import android.net.Uri;

/**
 * Address tools
 */
public final class UrlTools {

    private UrlTools() {
    }

    /**
     * Host name of the address, null when none. E.g. "https://a.example/x/y.png" gives "a.example"
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Last segment of the address path (usually the file name), "" when none. E.g. "https://a.example/x/y.png?v=1"
     * gives "y.png"
     */
    public static String getLastPath(String url) {
        if (url == null) {
            return "";
        }
        String last = Uri.parse(url).getLastPathSegment();
        return last == null ? "" : last;
    }
}
