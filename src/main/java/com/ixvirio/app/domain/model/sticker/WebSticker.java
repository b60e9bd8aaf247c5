package com.ixvirio.app.domain.model.sticker;

/**
 * A sticker found on the web for the chat's sticker search: its text, thumbnails, the picture that
 * is sent (main), its size in bytes and pixels, and whether it is animated.
 */
public class WebSticker {
    private String text;
    private String thumb;
    private String gifThumb;
    private String main;
    private long fSize;
    private int width;
    private int height;
    private boolean animated;

    public void setText(String text) {
        this.text = text;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setGifThumb(String gifThumb) {
        this.gifThumb = gifThumb;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setFSize(long fSize) {
        this.fSize = fSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * The address of the sticker that is sent: its main picture.
     */
    public String getUrl() {
        return main;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
