package com.dorrotro.lib.router;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Helpers of the route table.
 */
public class Utils {

    /**
     * The router path of a URI: its host ("wucai://personal.index?.." -> "personal.index"), or
     * its path when it has no host ("ixvirio:///router/account" -> "/router/account"), or host
     * and path together when it has both.
     */
    public static String getRouterPath(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(host)) {
            return path == null ? "" : path;
        }
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            return host;
        }
        return host + path;
    }

    /**
     * Whether {@code paths} holds {@code path}.
     */
    public static boolean contains(String[] paths, String path) {
        if (paths == null) {
            return false;
        }
        for (String p : paths) {
            if (TextUtils.equals(p, path)) {
                return true;
            }
        }
        return false;
    }
}
