package com.ixvirio.app.data.entity.face;

/**
 * A collected face as the server gives it: its address.
 */
public class FaceCollectionEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
