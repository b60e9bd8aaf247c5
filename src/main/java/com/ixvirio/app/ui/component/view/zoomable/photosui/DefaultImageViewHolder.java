/*
 * Supplies the plain page of the image browser. A ZoomableDraweeView that fills its parent is the
 * whole root view of the page, and it is also the view that zooms and makes the transition.
 */
package com.ixvirio.app.ui.component.view.zoomable.photosui;

import android.view.View;
import android.view.ViewGroup;
import com.ixvirio.app.ui.component.view.zoomable.ZoomableDraweeView;

/**
 * A browser page that is just the zoomable image.
 */
public class DefaultImageViewHolder extends ImageViewHolder {

    public DefaultImageViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(ViewGroup parent) {
        ZoomableDraweeView view = new ZoomableDraweeView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public ZoomableDraweeView getTransView() {
        // The cast holds because itemView is the view that createView returned.
        return (ZoomableDraweeView) itemView;
    }
}
