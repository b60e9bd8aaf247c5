/*
 * Mutable pixel dimensions of an image; nothing checks the values, so width and height may be zero
 * or negative.
 */
package com.ixvirio.app.wucai.chat.model;

/**
 * Width and height of an image, in pixels.
 */
public class ImageSize {

    private int width;
    private int height;


    /**
     * Leaves both sides at 0 until the setters run.
     */
    public ImageSize() {
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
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

}
