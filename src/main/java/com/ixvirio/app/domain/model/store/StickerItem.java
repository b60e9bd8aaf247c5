package com.ixvirio.app.domain.model.store;

/**
 * One face of a sticker pack: its pack, its place in the pack and its picture's address.
 */
public class StickerItem {

    private int id;
    private int stickerId;
    private int rank;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
