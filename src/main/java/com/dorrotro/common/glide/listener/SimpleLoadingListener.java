package com.dorrotro.common.glide.listener;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A simplified Glide load listener: started, completed, failed.
 * The listener is created when the load starts; onLoadingStarted is called on creation.
 */
public abstract class SimpleLoadingListener<T> implements RequestListener<T> {

    public SimpleLoadingListener() {
        onLoadingStarted();
    }

    public void onLoadingStarted() {
    }

    public void onLoadingComplete(T resource) {
    }

    public void onLoadingFailed(Exception e) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onLoadingFailed(e);
        // Let Glide go on handling it (shows the error placeholder)
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onLoadingComplete(resource);
        return false;
    }
}
