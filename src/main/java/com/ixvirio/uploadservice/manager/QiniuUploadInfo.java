package com.ixvirio.uploadservice.manager;

import com.ixvirio.app.domain.ImageInfo;

/**
 * A finished upload: the host that serves the file and the key it is stored under (host + key is
 * the file's address), and for an image its address and size.
 */
public class QiniuUploadInfo {
    private final String host;
    private final String key;
    private final ImageInfo imageInfo;

    public QiniuUploadInfo(String host, String key, ImageInfo imageInfo) {
        this.host = host;
        this.key = key;
        this.imageInfo = imageInfo;
    }

    /**
     * The serving address, ending with "/".
     */
    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    /**
     * The uploaded image, or null when the file is no image.
     */
    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
