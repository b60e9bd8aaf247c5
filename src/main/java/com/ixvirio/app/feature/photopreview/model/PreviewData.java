package com.ixvirio.app.feature.photopreview.model;

/**
 * One picture of the preview: its address and, where known, its size.
 */
public interface PreviewData {

    String getUrl();

    void setUrl(String url);

    int getWidth();

    int getHeight();
}
