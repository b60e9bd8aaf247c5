package com.ixvirio.app.presentation.face.model;

/**
 * A face (sticker picture) the user collected from chat, known by its address.
 */
public class CollectionFace {

    private final String url;

    public CollectionFace(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
