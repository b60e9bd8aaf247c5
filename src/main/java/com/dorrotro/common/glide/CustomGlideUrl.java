package com.dorrotro.common.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.dorrotro.common.executor.net.http.listener.ProgressListener;

/**
 * GlideUrl with a download progress listener. The cache key is the same as a GlideUrl of the same address;
 * the listener is not part of the cache key.
 */
public class CustomGlideUrl extends GlideUrl {

    private final ProgressListener progressListener;

    public CustomGlideUrl(String url) {
        this(url, null);
    }

    public CustomGlideUrl(String url, ProgressListener progressListener) {
        super(url);
        this.progressListener = progressListener;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }
}
