package com.dorrotro.common.glide.listener;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 加载监听的简化版：开始、完成、失败。
 * 监听在发起加载时创建，onLoadingStarted 在创建时回调。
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
        // 交给 Glide 继续处理（显示 error 占位图）
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        onLoadingComplete(resource);
        return false;
    }
}
