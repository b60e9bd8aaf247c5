package com.dorrotro.common.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.dorrotro.common.executor.net.http.listener.ProgressListener;

/**
 * 带下载进度监听的 GlideUrl。缓存键与同地址的 GlideUrl 相同，监听不参与缓存键。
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
