/*
 * Empty bodies throughout, so an anonymous subclass that overrides one callback compiles, and the
 * other steps of ImageLoader's load, such as onLoadingStarted, pass without effect.
 */
package com.ixvirio.app.utils.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.ixvirio.app.utils.imageloader.model.FailReason;

/**
 * An {@link ImageLoadingListener} that ignores each step; subclasses take the ones they need.
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
