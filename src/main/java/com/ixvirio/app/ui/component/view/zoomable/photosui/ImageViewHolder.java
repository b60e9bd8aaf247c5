package com.ixvirio.app.ui.component.view.zoomable.photosui;

import android.view.View;
import android.view.ViewGroup;
import com.ixvirio.app.ui.component.view.zoomable.ZoomableDraweeView;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

/**
 * One page of the image browser. Subclasses are built by the pager from their class, with a
 * constructor that takes the pager.
 */
public abstract class ImageViewHolder {
    public final View itemView;

    public ImageViewHolder(ViewGroup parent) {
        itemView = createView(parent);
    }

    protected abstract View createView(ViewGroup parent);

    /** The view that zooms and moves between the thumbnail and the page. */
    public abstract ZoomableDraweeView getTransView();

    public void bind(TransImageModel image) {
        ImageLoader.with(itemView.getContext()).load(image.getUri()).into(getTransView());
    }
}
