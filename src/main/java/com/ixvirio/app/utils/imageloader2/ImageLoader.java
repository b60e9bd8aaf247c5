/*
 * Builds Glide loads into an ImageView in two ways: a fluent Request, made by with() and filled
 * field by field until into() turns the fields into one Glide request, and display(), which reads
 * the same kinds of settings from a DisplayOptions and can report the outcome to an
 * ImageLoadCallback.Listener. Both put a fit-or-crop step first and then at most one shape step,
 * and a circle wins over a corner radius. The cache methods hand memory clearing to the main
 * thread and run disk clearing on a background pool.
 */
package com.ixvirio.app.utils.imageloader2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorrotro.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

/**
 * The old versions' second image loader, on the build's Glide: {@link #with(Context)} starts a load
 * ({@code load}, {@code placeholder}, {@code resize}, {@code circle}, … , {@code into}), and
 * {@link #display(DisplayOptions)} loads a set of {@link DisplayOptions} into its view.
 */
public class ImageLoader {
    /**
     * The instance methods keep no fields of their own, so every caller shares this one object.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Each call starts a new Request with empty settings; nothing loads until into().
     */
    public static Request with(Context context) {
        return new Request(Glide.with(context));
    }

    /**
     * Glide ties the load to the fragment's lifecycle, so it stops with the fragment.
     */
    public static Request with(Fragment fragment) {
        return new Request(Glide.with(fragment));
    }

    /**
     * Loads without reporting the outcome.
     */
    public void display(DisplayOptions options) {
        display(options, null);
    }

    public void display(DisplayOptions options, @Nullable final ImageLoadCallback.Listener callback) {
        // The cast needs options to hold an ImageView; any other view throws ClassCastException
        // here.
        ImageView view = (ImageView) options.getView();
        RequestBuilder<Drawable> request = Glide.with(view).load(options.getUri());
        // A placeholder drawable wins over a placeholder id, and id 0 means none.
        if (options.getPlaceholder() != null) {
            request = request.placeholder(options.getPlaceholder());
        } else if (options.getPlaceholderRes() != 0) {
            request = request.placeholder(options.getPlaceholderRes());
        }
        // An error id of 0 means no error image is set.
        if (options.getErrorRes() != 0) {
            request = request.error(options.getErrorRes());
        }
        // The size is forced only when both sides are positive; e.g. 200 × 0 loads at the view's
        // own size.
        if (options.getTargetWidth() > 0 && options.getTargetHeight() > 0) {
            request = request.override(options.getTargetWidth(), options.getTargetHeight());
        }
        // The list runs in order, so a circle or rounded corners cut the bitmap that FitCenter or
        // CenterCrop has already scaled.
        List<Transformation<android.graphics.Bitmap>> transforms = new ArrayList<>();
        transforms.add(options.isFitCenter() ? new FitCenter() : new CenterCrop());
        if (options.isCircleCrop()) {
            transforms.add(new CircleCrop());
        } else if (options.getCornerRadius() > 0) {
            transforms.add(new RoundedCorners(options.getCornerRadius()));
        }
        // With caching off, Glide reads past its memory cache but may still use its disk cache.
        request = request.transform(new com.bumptech.glide.load.MultiTransformation<>(transforms))
                .skipMemoryCache(!options.isCacheEnabled());
        if (callback != null) {
            request = request.listener(listener(callback));
        }
        request.into(view);
    }

    /**
     * Both methods return false, so Glide still puts the picture or the error image on the view;
     * onSuccess runs before the picture is on screen.
     */
    private static RequestListener<Drawable> listener(final ImageLoadCallback.Listener callback) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onFailure(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess();
                return false;
            }
        };
    }

    /**
     * Loads {@code uri} into the disk cache ahead of time.
     */
    public void prefetch(Uri uri) {
        // Uses the application's request manager, so the preload is not stopped when a screen
        // goes.
        Glide.with(Utils.getApp()).load(uri).preload();
    }

    /**
     * As {@link com.ixvirio.app.utils.imageloader.ImageLoader#clearMemoryCache()}: on the main thread.
     */
    public void clearMemoryCache() {
        com.ixvirio.app.utils.imageloader.ImageLoader.clearMemoryCache();
    }

    /**
     * Clears the memory cache now and the disk cache in the background.
     */
    public void clearCache() {
        clearMemoryCache();
        // Glide clears its disk cache only off the main thread, so this runs on the shared pool;
        // the two clears may finish in either order.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> Glide.get(Utils.getApp()).clearDiskCache());
    }

    public void clearCaches() {
        clearCache();
    }

    /**
     * One load: set what to load and how, then {@link #into(ImageView)}.
     */
    public static class Request {
        /**
         * Set at creation and used only by into().
         */
        private final RequestManager manager;
        /**
         * Null until load() or one of its aliases; into() hands it to Glide as it is.
         */
        private Object source;
        /**
         * 0 means no placeholder.
         */
        private int placeholder;
        /**
         * With 0 or less on either side, into() leaves sizing to the view.
         */
        private int width;
        private int height;
        /**
         * Outranks cornerRadius in into().
         */
        private boolean circle;
        private int cornerRadius;
        /**
         * -1 and 0 both mean no cross-fade; only a positive value adds one.
         */
        private int fadeDuration = -1;
        /**
         * Set by scaleType(); false means CenterCrop.
         */
        private boolean fitCenter;
        /**
         * The border color and width are drawn only when circle is on and borderWidth is positive.
         */
        private int borderColor;
        private int borderWidth;
        /**
         * Defaults to playing; false adds dontAnimate() in into().
         */
        private boolean autoPlay = true;

        /**
         * Package-private: loads start through ImageLoader.with().
         */
        Request(RequestManager manager) {
            this.manager = manager;
        }

        /**
         * An address, a local path, a Uri or a drawable id.
         */
        public Request load(Object source) {
            // The last call wins: url(), resource() and load() all set this one field.
            this.source = source;
            return this;
        }

        public Request resource(int resId) {
            return load(resId);
        }

        /**
         * Whether an animated image (a GIF) plays; when off, its first frame shows.
         */
        public Request autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Request setAutoPlayAnimations(boolean autoPlay) {
            return autoPlay(autoPlay);
        }

        public Request url(String url) {
            return load(url);
        }

        public Request placeholder(int placeholderId) {
            this.placeholder = placeholderId;
            return this;
        }

        /**
         * Loads at {@code size} × {@code size} pixels.
         */
        public Request resize(int size) {
            return resize(size, size);
        }

        /**
         * Kept as given; into() uses them only when both are positive.
         */
        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Request asCircle() {
            return circle(true);
        }

        public Request asCircle(boolean circle) {
            return circle(circle);
        }

        public Request circleCrop(boolean circle) {
            return circle(circle);
        }

        public Request cornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        public Request fadeDuration(int millis) {
            this.fadeDuration = millis;
            return this;
        }

        /**
         * The point to keep in view when cropping; the crop stays centred.
         */
        public Request focusPoint(PointF point) {
            // Ignores the point and returns this, so calls chained through it still work.
            return this;
        }

        /**
         * {@link DisplayOptions.ScaleType}: 2 fits the image inside, the others crop it to fill.
         */
        public Request scaleType(int scaleType) {
            // Any other value, e.g. 1 or 3, gives CenterCrop.
            this.fitCenter = scaleType == 2;
            return this;
        }

        public Request borderColor(int color) {
            this.borderColor = color;
            return this;
        }

        public Request borderWidth(int width) {
            this.borderWidth = width;
            return this;
        }

        public void into(ImageView view) {
            // Each call builds a fresh Glide request from the fields, so one Request can be put
            // into several views with the same settings.
            RequestBuilder<Drawable> request = manager.load(source);
            if (placeholder != 0) {
                request = request.placeholder(placeholder);
            }
            if (width > 0 && height > 0) {
                request = request.override(width, height);
            }
            if (!autoPlay) {
                request = request.dontAnimate();
            }
            List<Transformation<android.graphics.Bitmap>> transforms = new ArrayList<>();
            transforms.add(fitCenter ? new FitCenter() : new CenterCrop());
            // E.g. circle with borderWidth 4 draws a ring 4 wide in borderColor; with borderWidth
            // 0 it is a plain CircleCrop, and cornerRadius counts only when circle is off.
            if (circle && borderWidth > 0) {
                transforms.add(new CropCircleWithBorderTransformation(borderWidth, borderColor));
            } else if (circle) {
                transforms.add(new CircleCrop());
            } else if (cornerRadius > 0) {
                transforms.add(new RoundedCorners(cornerRadius));
            }
            request = request.transform(new com.bumptech.glide.load.MultiTransformation<>(transforms));
            // E.g. fadeDuration(300) cross-fades the picture in over 300 ms; the default -1 adds
            // no transition.
            if (fadeDuration > 0) {
                request = request.transition(DrawableTransitionOptions.withCrossFade(fadeDuration));
            }
            request.into(view);
        }
    }
}
