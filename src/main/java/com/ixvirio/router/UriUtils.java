package com.ixvirio.router;

import android.net.Uri;

import com.dorrotro.lib.router.Utils;

/**
 * Uri helpers of the route table.
 */
public class UriUtils {

    /**
     * The route path of a Uri without a leading slash: "ixvirio://router/browser" and
     * "ixvirio:///router/browser" both give "router/browser".
     */
    public static String getPath(Uri uri) {
        String path = Utils.getRouterPath(uri);
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
