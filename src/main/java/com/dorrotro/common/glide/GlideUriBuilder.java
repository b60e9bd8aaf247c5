package com.dorrotro.common.glide;

import android.net.Uri;

import java.io.File;

/**
 * 把图片地址转成 Glide 的加载对象：网络地址为 CustomGlideUrl，content/file 地址为 Uri，其余按本地路径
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
