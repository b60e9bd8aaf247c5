/*
 * Holds one image's url, width and height, with value equality over all three fields, so equal
 * images match each other in hash-based sets and maps.
 */
package com.ixvirio.app.domain;

/**
 * An image on the server: its address and its size in pixels.
 */
public class ImageInfo {
    private String url;
    private int width;
    private int height;

    public ImageInfo() {
    }

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        // A null url equals only another null url; the instanceof check lets an instance of a
        // subclass compare equal too.
        return width == other.width && height == other.height && (url == null ? other.url == null : url.equals(other.url));
    }

    @Override
    public int hashCode() {
        // Weighs url, width and height by 961, 31 and 1: a null url, width 2 and height 3 give 62
        // + 3 = 65; overflow only wraps.
        return (url == null ? 0 : url.hashCode()) * 31 * 31 + width * 31 + height;
    }
}
