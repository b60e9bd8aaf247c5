package com.ixvirio.app.database.bean;

/**
 * A stored collected face: its address.
 */
public class FaceCollectionDBEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
