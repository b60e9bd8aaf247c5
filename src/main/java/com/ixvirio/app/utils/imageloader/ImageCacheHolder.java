package com.ixvirio.app.utils.imageloader;

import com.bumptech.glide.Glide;
import com.dorrotro.lib.utils.Utils;

/**
 * The image cache of the old screens. Their pictures load through Glide, so the cache is the app's
 * Glide instance with its memory cache.
 */
public class ImageCacheHolder {

    private ImageCacheHolder() {
    }

    public static Glide get() {
        return Glide.get(Utils.getApp());
    }

    public static Glide getImageCache() {
        return get();
    }

    /**
     * Drops the pictures held in memory.
     */
    public static void clear() {
        get().clearMemory();
    }
}
