package com.ixvirio.app.data.entity.store;

import com.google.gson.annotations.SerializedName;

/**
 * One face of a sticker pack: its picture's address.
 */
public class StickerItemEntity {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
