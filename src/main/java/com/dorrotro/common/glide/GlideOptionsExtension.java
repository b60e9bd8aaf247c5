package com.dorrotro.common.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Extension options of GlideRequest
 */
@GlideExtension
public final class GlideOptionsExtension {

    private GlideOptionsExtension() {
    }

    /**
     * Preload: low priority, only stores the original image in the disk cache
     */
    @GlideOption
    public static BaseRequestOptions<?> preloadOptions(BaseRequestOptions<?> options) {
        return options.priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Default options: network images cache the original (GlideAppTools can get the file by address), local
     * images stay out of the disk cache
     */
    @GlideOption
    public static BaseRequestOptions<?> defaultOptions(BaseRequestOptions<?> options, String url) {
        boolean remote = url != null && (url.startsWith("http://") || url.startsWith("https://"));
        return options.diskCacheStrategy(remote ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
    }
}
