package com.ixvirio.app.feature.photopreview.provider;

/**
 * Hands the preview the addresses of the pictures to show.
 */
public interface PhotoUrlProvider {

    String[] getUrls();
}
