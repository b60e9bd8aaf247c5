package com.dorrotro.common.glide;

import android.net.Uri;

import java.io.File;

/**
 * Turns an image address into a Glide load model: CustomGlideUrl for network addresses, Uri for content/file
 * addresses, otherwise a local path
 */
public class GlideUriBuilder {

    private final String url;

    public GlideUriBuilder(String url) {
        this.url = url;
    }

    public Object build() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new CustomGlideUrl(url);
        }
        if (url.startsWith("content://") || url.startsWith("file://")) {
            return Uri.parse(url);
        }
        return new File(url);
    }
}
