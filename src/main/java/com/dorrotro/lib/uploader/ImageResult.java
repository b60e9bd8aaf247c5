package com.dorrotro.lib.uploader;

/**
 * An uploaded image: where it is served and its size in pixels.
 */
public class ImageResult {

    private final String key;
    private final String url;
    private final int width;
    private final int height;

    public ImageResult(String key, String url, int width, int height) {
        this.key = key;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * The name the upload host stored the file under; the last part of {@link #getUrl()}.
     */
    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
