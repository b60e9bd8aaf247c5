package com.ixvirio.app.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dorrotro.common.tools.AppTools;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.utils.imageloader.imageaware.ImageViewAware;
import com.ixvirio.app.utils.imageloader.listener.ImageLoadingListener;
import com.ixvirio.app.utils.imageloader.model.FailReason;

import java.io.File;

/**
 * The old versions' image loader, on the build's Glide: loads an address or a local path into a view, and
 * tells a listener how it goes.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static void displayImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /**
     * @param options unused: the same load as {@link #displayImage(ImageView, String)}
     */
    public static void displayImage(ImageView view, String url, Object options) {
        displayImage(view, url);
    }

    /**
     * @param cache false to skip Glide's caches
     */
    public static void displayImage(ImageView view, String url, boolean cache) {
        Glide.with(view).load(url).skipMemoryCache(!cache).into(view);
    }

    public static void display(ImageView view, String url, Object options) {
        displayImage(view, url);
    }

    public static void load(ImageView view, String url) {
        displayImage(view, url);
    }

    public static void load(ImageView view, String url, Object options) {
        displayImage(view, url);
    }

    public static void displayImageWithoutListener(ImageView view, String url) {
        displayImage(view, url);
    }

    /**
     * Shows {@code stubId} until the image is there, and when it fails.
     */
    public static void displayImageWithStub(ImageView view, String url, int stubId) {
        Glide.with(view).load(url).placeholder(stubId).error(stubId).into(view);
    }

    public static void displayImage(ImageView view, String url, ImageLoadingListener listener) {
        displayImage(new ImageViewAware(view), url, listener);
    }

    /**
     * Loads {@code url} into the wrapped view, then tells the listener: the picture is on screen before
     * {@link ImageLoadingListener#onLoadingComplete} runs.
     */
    public static void displayImage(final ImageViewAware aware, final String url, final ImageLoadingListener listener) {
        final View view = aware.getWrappedView();
        listener.onLoadingStarted(url, view);
        Glide.with(view).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                listener.onLoadingFailed(url, view, new FailReason(FailReason.FailType.IO_ERROR, e));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new CustomViewTarget<View, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                aware.setImageBitmap(resource);
                listener.onLoadingComplete(url, view, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                listener.onLoadingCancelled(url, view);
            }
        });
    }

    /**
     * @return the local file of {@code url} when it is a path on this device, else null (remote images stay in
     * Glide's own cache)
     */
    public static File getCacheFile(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        return file.isFile() ? file : null;
    }

    public static File getCachedFile(String url) {
        return getCacheFile(url);
    }

    /**
     * Glide keys its caches by request, not by address: a single image can't be dropped, so both clear all.
     */
    public static void removeFromMemoryCache(String url) {
        clearMemoryCache();
    }

    public static void removeFromDiskCache(String url) {
        clearDiskCache();
    }

    /**
     * Glide clears its memory cache on the main thread only, and the old screens also ask from
     * background tasks: the clearing runs there.
     */
    public static void clearMemoryCache() {
        AppTools.getAppExecutors().mainThread().execute(() -> Glide.get(Utils.getApp()).clearMemory());
    }

    public static void clearDiskCache() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> Glide.get(Utils.getApp()).clearDiskCache());
    }

    /**
     * Drops the images held in memory.
     */
    public static void clearCache() {
        clearMemoryCache();
    }

    public static void clearCaches() {
        clearMemoryCache();
        clearDiskCache();
    }
}
