/*
 * Extends Glide's RequestBuilder so the shared options preloadOptions and defaultOptions chain
 * like built-in ones. Each override calls the parent and narrows the returned builder back to
 * GlideRequest, so a chain such as load(url).defaultOptions(url).centerCrop() keeps the extension
 * methods.
 */
package com.dorrotro.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;

/**
 * The request type the Glide annotation processor generates for GlideOptionsExtension (hand-written after the
 * generated code, with only the methods callers use); chained calls keep the GlideRequest type so the
 * extension options stay usable.
 */
@SuppressWarnings({"unused", "deprecation"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Makes a request for transcodeClass that takes over the settings of other.
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    // Called by GlideRequests.as, through which every request of that manager is created.
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * @see GlideOptionsExtension#preloadOptions
     */
    @NonNull
    public GlideRequest<TranscodeType> preloadOptions() {
        // The extension sets options on the object it is given and returns that same object, here
        // this request, so the cast back holds.
        return (GlideRequest<TranscodeType>) GlideOptionsExtension.preloadOptions(this);
    }

    /**
     * @see GlideOptionsExtension#defaultOptions
     */
    @NonNull
    public GlideRequest<TranscodeType> defaultOptions(String url) {
        return (GlideRequest<TranscodeType>) GlideOptionsExtension.defaultOptions(this, url);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        // RequestBuilder's option and load methods return the same builder, so each cast here and
        // below only restores the subclass type.
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy keeps the runtime class of this request, so it is still a GlideRequest.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
