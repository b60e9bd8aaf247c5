/*
 * Maps a sticker found on the web from JSON keys such as "gif_thumb", "fsize" and "is_animated";
 * it has getters only, so the values arrive through deserialization.
 */
package com.ixvirio.app.data.entity.sticker;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker found on the web as the server describes it: its text, its pictures and their size.
 */
public class WebStickerEntity {

    @SerializedName("text")
    private String text;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("gif_thumb")
    private String gifThumb;
    @SerializedName("main")
    private String main;
    /**
     * File size from "fsize"; the getter is named getfSize to match the field, and the unit is not
     * given here.
     */
    @SerializedName("fsize")
    private long fSize;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * Read from "is_animated" and exposed as isAnimated rather than under the key's name.
     */
    @SerializedName("is_animated")
    private boolean animated;

    public String getText() {
        return text;
    }

    public String getThumb() {
        return thumb;
    }

    public String getGifThumb() {
        return gifThumb;
    }

    public String getMain() {
        return main;
    }

    public long getfSize() {
        return fSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAnimated() {
        return animated;
    }
}
