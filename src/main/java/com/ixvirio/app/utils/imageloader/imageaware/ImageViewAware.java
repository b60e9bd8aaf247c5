package com.ixvirio.app.utils.imageloader.imageaware;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * The view that {@link com.ixvirio.app.utils.imageloader.ImageLoader} loads a picture for. An
 * {@link ImageView} shows the loaded picture itself; any other view is left to the load's listener.
 */
public class ImageViewAware {
    private final View view;

    public ImageViewAware(View view) {
        this.view = view;
    }

    public View getWrappedView() {
        return view;
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
