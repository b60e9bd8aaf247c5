package com.dorrotro.common.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * GlideRequest 的扩展选项
 */
@GlideExtension
public final class GlideOptionsExtension {

    private GlideOptionsExtension() {
    }

    /**
     * 预加载：低优先级，只把原图存进磁盘缓存
     */
    @GlideOption
    public static BaseRequestOptions<?> preloadOptions(BaseRequestOptions<?> options) {
        return options.priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * 默认选项：网络图片缓存原图（GlideAppTools 可按地址取到文件），本地图片不进磁盘缓存
     */
    @GlideOption
    public static BaseRequestOptions<?> defaultOptions(BaseRequestOptions<?> options, String url) {
        boolean remote = url != null && (url.startsWith("http://") || url.startsWith("https://"));
        return options.diskCacheStrategy(remote ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
    }
}
