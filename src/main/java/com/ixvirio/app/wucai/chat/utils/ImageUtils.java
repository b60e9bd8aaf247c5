package com.ixvirio.app.wucai.chat.utils;

import android.text.TextUtils;

/**
 * Chat image helpers.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The url of an uploaded image scaled to fit width x height, as the upload host's thumbnail
     * query ("imageView2/2/w/W/h/H"). Local paths and urls that already carry a query are left as
     * they are.
     */
    public static String getImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || url.contains("?") || width <= 0 || height <= 0) {
            return url;
        }
        return url + "?imageView2/2/w/" + width + "/h/" + height;
    }
}
