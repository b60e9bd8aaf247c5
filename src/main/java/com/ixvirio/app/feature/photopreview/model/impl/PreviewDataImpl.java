package com.ixvirio.app.feature.photopreview.model.impl;

import com.ixvirio.app.feature.photopreview.model.PreviewData;

/**
 * A picture known by its address only; its size stays 0 until the image is loaded.
 */
public class PreviewDataImpl implements PreviewData {

    private String url;
    private int width;
    private int height;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
