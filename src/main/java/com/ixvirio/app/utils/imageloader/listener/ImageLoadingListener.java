/*
 * Four callbacks, each given the address and the view being loaded.
 */
package com.ixvirio.app.utils.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvirio.app.utils.imageloader.model.FailReason;

/**
 * Hears how one image load into a view goes.
 */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * ImageLoader calls this when Glide clears its target, which can come after onLoadingComplete.
     */
    void onLoadingCancelled(String imageUri, View view);
}
