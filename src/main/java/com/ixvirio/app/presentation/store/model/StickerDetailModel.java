package com.ixvirio.app.presentation.store.model;

/**
 * One sticker of a pack, shown on the pack's detail page.
 */
public class StickerDetailModel {

    private final String id;
    private final String imageUrl;

    public StickerDetailModel(String id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
