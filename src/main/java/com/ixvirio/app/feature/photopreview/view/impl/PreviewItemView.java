/*
 * Binds one preview entry to a view that shows a single image full-screen. bindItem picks the
 * address to load (an already cached file, a resized request built with computeImageSpec for a
 * remote image of known size, or the url unchanged) and hands it to ImageLoader. The listener
 * shows and hides progressView around remote loads. On success it passes the result to whichever
 * image view type imageView is, and LoadErrorLogger reports out-of-memory failures of the tiled
 * LargeImageView. The public view fields are never assigned in this class and must be set before
 * bindItem runs.
 */
package com.ixvirio.app.feature.photopreview.view.impl;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.feature.photopreview.model.PreviewData;
import com.ixvirio.app.feature.photopreview.view.PreviewView;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.app.ui.photoview.PhotoView;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.utils.imageloader.model.FailReason;
import com.ixvirio.app.utils.imageloader.imageaware.ImageViewAware;
import com.ixvirio.app.utils.imageloader.listener.ImageLoadingListener;
import com.ixvirio.app.utils.LogUtils;

import java.io.File;

/**
 * 大图浏览，每个item
 */
public class PreviewItemView extends RelativeLayout implements PreviewView {
    /**
     * Every constructor leaves these null; bindItem dereferences imageView and progressView, so
     * both must be assigned first.
     */
    public ImageButton actionButton;
    public ProgressView progressView;
    public Button retryButton;
    public View imageView;

    public PreviewItemView(Context context) {
        super(context);
    }

    public PreviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreviewItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void bindItem(PreviewData previewData) {
        String url = previewData.getUrl();
        // The tag holds the address the cache is checked under later; it starts as the original
        // url and is replaced only when a resized url is built.
        imageView.setTag(url);
        if (url.startsWith("http")) {
            File file = ImageLoader.getCachedFile(url);
            // A zero-length cached file counts as missing, so the remote path is used instead.
            if (file != null && 0 < file.length()) {
                url = "file://" + file.getAbsolutePath();
            } else if (previewData.getWidth() > 0) {// 网络图
                // 构建高清图的图片网址
                ImageSpec spec = computeImageSpec(previewData.getWidth(), previewData.getHeight());
                // For width 2000 and height 1500 this appends ?imageView/2/w/1280/h/1500/q/70;
                // when width is 0 or less and nothing is cached, the original url is loaded
                // unchanged.
                url = previewData.getUrl() + "?imageView/2/w/" + spec.getWidth() + "/h/" + spec.getHeight() + "/q/" + spec.getQuality();
                imageView.setTag(url);
            }
        }

        ImageLoader.displayImage(new ImageViewAware(imageView), url, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
                //点击大图预览会出现一张loading图片,但如果是从本地读取的,就是过快显示,没必要显示loading
                if (TextUtils.isEmpty(s) || !s.startsWith("http")) {
                    return;
                }
                // The cast through Object lets the check compile; a ProgressView that is a Dialog
                // is shown through VdsAgent.showDialog instead of show().
                if ((Object) progressView instanceof Dialog) {
                    VdsAgent.showDialog((Dialog) (Object) progressView);
                } else {
                    progressView.show();
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Each end callback hides the progress indicator so it does not stay visible after
                // a failure or cancel.
                progressView.hide();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                progressView.hide();
                // The lookup uses the tag rather than s, so a load from a cached file still finds
                // the file stored under the original http url.
                File file = ImageLoader.getCachedFile(String.valueOf(imageView.getTag()));
                // A LargeImageView decodes from the cached file when one exists and otherwise
                // takes the bitmap; a PhotoView gets the bitmap; any other view type is left
                // unchanged.
                if (imageView instanceof LargeImageView) {
                    LargeImageView largeImageView = (LargeImageView) imageView;
                    largeImageView.setOnLoadStateChangeListener(new LoadErrorLogger(s));
                    if (file != null && file.exists()) {
                        largeImageView.setImage(new com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory(file));
                    } else {
                        largeImageView.setImage(loadedImage);
                    }
                    LogUtils.debug("正在用LargeImageView显示");
                } else if (imageView instanceof PhotoView) {
                    LogUtils.debug("正在用PhotoView显示");
                    ((PhotoView) imageView).setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                progressView.hide();
            }
        });
    }

    // 按原图尺寸决定请求的宽度和压缩质量
    protected ImageSpec computeImageSpec(int width, int height) {
        ImageSpec imageSpec = new ImageSpec();
        int quality;

        // Checks run largest first, so an image over 1280 on either side gets quality 70; only
        // width is capped, and height passes through unchanged.
        if (width > 1280 || height > 1280) {
            width = 1280;
            quality = 70;
        } else if (width > 720  || height > 720) {
            quality = 75;
        } else if (width > 300 || height > 300) {
            quality = 85;
        } else {
            // Images no larger than 300 on both sides get quality 0, which goes into the url as
            // is.
            quality = 0;
        }

        imageSpec.setQuality(quality);
        imageSpec.setWidth(width);
        imageSpec.setHeight(height);
        return imageSpec;
    }

    /**
     * Holds the three values used to build the resized url.
     */
    class ImageSpec {
        private int width;
        private int height;
        private int quality;
        private boolean dirty = false;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    // 大图加载内存不足时上报
    private static class LoadErrorLogger implements com.shizhefei.view.largeimage.BlockImageLoader.OnLoadStateChangeListener {

        private String url;

        public LoadErrorLogger(String url) {
            this.url = url;
        }

        @Override
        public void onLoadStart(int loadType, Object indexKey) {

        }

        @Override
        public void onLoadFinished(int loadType, Object indexKey, boolean error, Throwable throwable) {
            // Only OutOfMemoryError is reported; other failures and the error flag are ignored,
            // and onLoadStart does nothing.
            if (throwable instanceof OutOfMemoryError) {
                String message = "PreviewItemView url:" + url + "loadType:" + loadType +
                        " OutOfMemoryError";
                CrashReport.postCatchedException(new Exception(message, throwable));
            }
        }
    }
}
