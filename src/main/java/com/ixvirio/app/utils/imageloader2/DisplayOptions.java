/*
 * Holds the settings for one image load, collected through the nested Builder and handed to
 * ImageLoader. The builder gathers a target view, a load source, sizes, crop, placeholder, blur,
 * cache and priority settings. build passes the builder to the private constructor, which copies
 * the values, turns the Uri, String or Integer source into one Uri, and resolves a placeholder id
 * into a Drawable using the view's context. into sets the view, builds, and asks
 * ImageLoader.getInstance() to display the result. A group of short alias methods maps older call
 * names onto the regular setters, and BlurOptions carries the blur parameters.
 */
package com.ixvirio.app.utils.imageloader2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.util.UriUtil;
import com.facebook.imagepipeline.request.Postprocessor;
import com.ixvirio.app.utils.imageloader.model.ImageSize;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisplayOptions {

    /**
     * This view's context is used at construction to resolve placeholderId, so the view has to be
     * set whenever that id is positive.
     */
    @NonNull
    private View view;

    /**
     * 图片地址.
     */
    private Uri uri;

    /**
     * Copied unchanged from the builder; 0 means the caller gave no value.
     */
    private int width;
    private int height;

    // 目标图片尺寸. {@link ImageSize}
    private int targetWidth;
    /**
     * Filled together with targetWidth by either setTargetSize overload.
     */
    private int targetHeight;

    // LOAD OPTIONS
    /**
     * 圆角角度.
     */
    private int cornerRadius;

    /**
     * 聚焦点.
     */
    private PointF focusPoint;

    /**
     * 占位图.
     */
    private Drawable placeholder;

    /**
     * 是否裁剪成圆形.
     */
    private boolean circleCrop;

    /**
     * 默认加载占位图.
     */
    private int placeholderRes;

    /**
     * 加载中显示图片资源ID.
     */
    private int loadingRes;

    /**
     * 加载失败显示图片资源ID.
     */
    private int errorRes;

    /**
     * 加载图片是否采用居中填充模式
     */
    private boolean fitCenter;

    /**
     * 加载失败是否采用背景色填充
     */
    private boolean backgroundColor;

    /**
     * 图像模糊选项
     */
    private BlurOptions blurOptions;

    /**
     * 是否使用缓存.
     */
    private boolean cacheEnabled;

    /**
     * 加载回调
     */
    private Postprocessor listener;

    /**
     * Copied from the builder, where it defaults to 0.
     */
    private int rotation;

    private Bitmap.Config bitmapConfig;

    /**
     * 加载图片的优先级
     */
    private int priority;

    /**
     * Field values are read as they are at the moment build runs, so builder setters called
     * afterwards do not change this object.
     */
    private DisplayOptions(Builder builder) {
        view = builder.view;

        // Any other source type, or a null source, leaves uri null.
        if (builder.source instanceof Uri) {
            uri = (Uri) builder.source;
        } else if (builder.source instanceof String) {
            // Strings go through parseUri, so local paths become file Uris.
            uri = parseUri((String) builder.source);
        } else if (builder.source instanceof Integer) {
            // A resource id becomes a Fresco resource Uri built by UriUtil.
            uri = UriUtil.getUriForResourceId((int) builder.source);
        }

        width = builder.width;

        height = builder.height;

        targetWidth = builder.targetWidth;

        targetHeight = builder.targetHeight;

        cornerRadius = builder.cornerRadius;

        focusPoint = builder.focusPoint;

        placeholder = builder.placeholder;
        // A positive placeholderId replaces any Drawable given through setPlaceholder.
        if (builder.placeholderId > 0) {
            placeholder = ContextCompat.getDrawable(view.getContext(), builder.placeholderId);
        }

        circleCrop = builder.circleCrop;

        // Unlike placeholderId, this resource id is stored as-is and is not resolved to a Drawable
        // here.
        placeholderRes = builder.placeholderRes;

        loadingRes = builder.loadingRes;

        errorRes = builder.errorRes;

        fitCenter = builder.fitCenter;

        backgroundColor = builder.backgroundColor;

        blurOptions = builder.blurOptions;

        cacheEnabled = builder.cacheEnabled;

        listener = builder.listener;

        rotation = builder.rotation;

        bitmapConfig = builder.bitmapConfig;

        priority = builder.priority;
    }

    private Uri parseUri(String url) {
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
            // 无scheme的本地路径按文件处理
            if (uri.getScheme() == null || uri.getScheme().startsWith("/")) {
                uri = new Uri.Builder().scheme(ContentResolver.SCHEME_FILE).path(url).build(); //该方法会进行编码,理论上传+会有错
            }
        }
        return uri;
    }

    public View getView() {
        return view;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public PointF getFocusPoint() {
        return focusPoint;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getLoadingRes() {
        return loadingRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public BlurOptions getBlurOptions() {
        return blurOptions;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public Postprocessor getListener() {
        return listener;
    }

    public int getRotation() {
        return rotation;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Same result as newBuilder(View); both start a builder bound to the view.
     */
    public static Builder getOptionsForView(View view) {
        return new Builder(view);
    }

    /**
     * Starts with no view, so setView, view or into must supply one before the view's context is
     * needed.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(View view) {
        return new Builder(view);
    }

    /**
     * Setters return this for chaining, and build can be called more than once, giving a new
     * DisplayOptions from the current values each time.
     */
    public static final class Builder {

        /**
         * Set by the constructor, by setView or its aliases, or by into just before it builds.
         */
        @NonNull private View view;

        /**
         * 占位图.
         */
        private Drawable placeholder;

        /**
         * 占位图ID.
         */
        @DrawableRes private int placeholderId;

        /**
         * 加载源.
         */
        private Object source;

        /**
         * No validation is done; 0 stays the value for unset sizes.
         */
        private int width;
        private int height;


        // 目标图片尺寸. {@link ImageSize}
        private int targetWidth;
        private int targetHeight;


        /**
         * 圆角角度.
         */
        private int cornerRadius = 6;

        /**
         * 聚焦点.
         */
        private PointF focusPoint;

        /**
         * 是否裁剪成圆形. 默认false
         */
        private boolean circleCrop = false;

        /**
         * 默认加载占位图.
         */
        private int placeholderRes;

        /**
         * 加载中显示图片资源ID.
         */
        private int loadingRes;

        /**
         * 加载失败显示图片资源ID.
         */
        @ColorInt
        private int errorRes = 0;

        /**
         * 加载图片是否采用居中填充模式
         */
        private boolean fitCenter;

        /**
         * 加载失败是否采用背景色填充
         */
        private boolean backgroundColor;

        /**
         * 图像模糊选项
         */
        private BlurOptions blurOptions;

        /**
         * 是否使用缓存
         */
        private boolean cacheEnabled;

        /**
         * 加载回调
         */
        private Postprocessor listener;

        /**
         * 图片旋转角度
         */
        private int rotation = 0;

        /**
         * The decode config defaults to RGB_565 and is copied unchanged into DisplayOptions.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

        /**
         * 加载图片的优先级
         */
        private int priority = 2;

        /**
         * Used by newBuilder() when no view is known yet.
         */
        private Builder() {

        }

        private Builder(@NonNull View view) {
            this.view = view;
        }

        /**
         * 自定义加载View，为了适用于各种自定义view
         * 非必要，不应该使用此方法
         *
         */
        @Deprecated
        @NonNull
        public Builder setView(@NonNull View view) {
            this.view = view;
            return this;
        }

        /**
         * 自定义加载去源，为了适用于各种类型的加载源
         * 非必要，不应该使用此方法
         *
         */
        @Deprecated
        @NonNull
        public Builder setSource(@NonNull Object source) {
            // Accepts any object, but only a Uri, String or Integer is turned into a Uri at build.
            this.source = source;
            return this;
        }

        /**
         * 设置宽度
         *
         */
        @NonNull
        public Builder setWidth(int userWidth) {
            this.width = userWidth;
            return this;
        }

        /**
         * 设置高度
         *
         */
        @NonNull
        public Builder setHeight(int userHeight) {
            this.height = userHeight;
            return this;
        }

        /**
         * 设置解码图片尺寸
         */
        @Deprecated
        @NonNull
        public Builder setTargetSize(@NonNull ImageSize targetSize) {
            // Copies both sides of the ImageSize at the time of this call.
            targetWidth = targetSize.getWidth();
            targetHeight = targetSize.getHeight();
            return this;
        }

        /**
         * Square target: setTargetSize(200) gives 200 by 200.
         */
        public Builder setTargetSize(int targetSize) {
            targetWidth = targetSize;
            targetHeight = targetSize;
            return this;
        }

        /**
         * 设置图片圆角半径
         *
         */
        @NonNull
        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 设置聚焦点
         *
         */
        @NonNull
        public Builder setFocusPoint(@NonNull PointF focusPoint) {
            this.focusPoint = focusPoint;
            return this;
        }

        /**
         * 设置加载前的占位图
         *
         */
        @NonNull
        public Builder setPlaceholder(@NonNull Drawable placeholder) {
            // Ignored at build when a positive placeholderId is also set.
            this.placeholder = placeholder;
            return this;
        }

        /**
         * 设置加载前的占位图ID
         *
         */
        @NonNull
        public Builder setPlaceholderId(@DrawableRes int placeholderId) {
            // Resolved only at build, with the view's context, so the view must be set by then.
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * 是否裁剪成圆形. 默认false
         *
         */
        @NonNull
        public Builder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        /**
         * 加载占位图.
         *
         */
        @NonNull
        public Builder setPlaceholderRes(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        /**
         * 设置加载中显示图片
         */
        @NonNull
        public Builder setLoadingRes(int loadingRes) {
            this.loadingRes = loadingRes;
            return this;
        }

        /**
         * 设置加载失败显示图片
         */
        @NonNull
        public Builder setErrorRes(@ColorInt int errorRes) {
            // Stored unchanged; the default is 0.
            this.errorRes = errorRes;
            return this;
        }

        /**
         * 加载图片采用居中填充模式
         */
        @NonNull
        public Builder setFitCenter(boolean fit) {
            this.fitCenter = fit;
            return this;
        }

        /**
         * 图像模糊
         */
        public Builder setBlurOptions(@NonNull BlurOptions blurOptions) {
            this.blurOptions = blurOptions;
            return this;
        }

        /**
         * 是否使用缓存
         */
        public Builder setCacheEnabled(boolean cacheEnabled) {
            // Defaults to false unless set here.
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * 加载图片的优先级
         */
        public Builder setPriority(int priority) {
            // Defaults to 2.
            this.priority = priority;
            return this;
        }

        /**
         * 图片旋转角度
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * 网络图片
         */
        public Builder setUri(Uri uri) {
            // Each source setter replaces the one set before it, so the last call wins.
            this.source = uri;
            return this;
        }

        public Builder setUri(String uri) {
            this.source = uri;
            return this;
        }

        public Builder setRawResource(@DrawableRes @RawRes int res) {
            // Autoboxed to Integer, so the constructor's Integer branch turns it into a resource
            // Uri.
            this.source = res;
            return this;
        }

        public void into(ImageView imageView) {
            into(imageView, null);
        }

        public void into(ImageView imageView, @Nullable ImageLoadCallback.Listener callBack) {
            // Replaces any view set earlier, then builds and hands off with a callback that may be
            // null.
            this.view = imageView;
            DisplayOptions displayOptions = build();

            ImageLoader.getInstance().display(displayOptions, callBack);
        }

        /**
         * The old screens' names for the setters: the view, the source, the placeholder and a
         * circle crop.
         */
        public Builder getOptionsForView(View view) {
            return setView(view);
        }

        public Builder view(View view) {
            return setView(view);
        }

        /**
         * Same as setSource, so it accepts any object; load below does the same.
         */
        public Builder uri(Object source) {
            return setSource(source);
        }

        public Builder load(Object source) {
            return setSource(source);
        }

        public Builder circle(boolean circle) {
            return setCircleCrop(circle);
        }

        public Builder resize(@NonNull ImageSize targetSize) {
            return setTargetSize(targetSize);
        }

        /**
         * Maps to placeholderRes rather than placeholderId, so no Drawable is looked up at build.
         */
        public Builder placeholder(@DrawableRes int placeholderId) {
            return setPlaceholderRes(placeholderId);
        }

        public Builder roundAsCircle(boolean circle) {
            return setCircleCrop(circle);
        }

        /**
         * {@link ScaleType}: 2 fits the image inside, the others crop it to fill.
         */
        public Builder scaleType(int scaleType) {
            return setFitCenter(scaleType == 2);
        }

        /**
         * Images are drawn without a border, which is what width 0 asks for.
         */
        public Builder borderWidth(int width) {
            return this;
        }

        @Deprecated
        @NonNull
        public DisplayOptions build() {

            // Builds from the current values; throws if placeholderId is positive and no view is
            // set, because the view's context is read.
            return new DisplayOptions(this);
        }
    }

    /**
     * The constructor sets only radius and sigma; passes keeps its default of 4.
     */
    public static class BlurOptions {
        /**
         * 模糊半径
         */
        public int radius = 3;

        /**
         * 模糊sigma
         */
        public int sigma = 3;

        /**
         * 模糊传递次数
         */
        public int passes = 4;

        public BlurOptions(int radius, int sigma) {
            this.radius = radius;
            this.sigma = sigma;
        }
    }

    /**
     * 图片加载缩放
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType{
    }

    /**
     * Priority. 图片加载的优先级
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {
    }
}
