package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

/**
 * Stand-in for shizhefei's LargeImageView (not served), on a plain {@link ImageView}: it shows a whole
 * picture, fitted to the view, from a bitmap or from a file. A file is decoded at most at the screen's
 * size instead of in blocks, so a picture larger than the screen is shown scaled down, and its listener
 * hears of the load and of what made it fail, such as running out of memory.
 */
public class LargeImageView extends ImageView {
    /** The whole picture is one load. */
    private static final int LOAD_TYPE_IMAGE = 0;

    private BlockImageLoader.OnLoadStateChangeListener onLoadStateChangeListener;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadStateChangeListener(BlockImageLoader.OnLoadStateChangeListener listener) {
        onLoadStateChangeListener = listener;
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        BlockImageLoader.OnLoadStateChangeListener listener = onLoadStateChangeListener;
        if (listener != null) {
            listener.onLoadStart(LOAD_TYPE_IMAGE, factory);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = null;
        Throwable error = null;
        try {
            bitmap = factory.decode(metrics.widthPixels, metrics.heightPixels);
        } catch (OutOfMemoryError e) {
            error = e;
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoadFinished(LOAD_TYPE_IMAGE, factory, bitmap == null, error);
        }
    }
}
