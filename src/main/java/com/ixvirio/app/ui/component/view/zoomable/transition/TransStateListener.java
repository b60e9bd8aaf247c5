package com.ixvirio.app.ui.component.view.zoomable.transition;

import com.ixvirio.app.ui.component.view.zoomable.ZoomableDraweeView;

/**
 * Told when a browser page has its image.
 */
public interface TransStateListener {
    void onImageLoaded(ZoomableDraweeView view);
}
