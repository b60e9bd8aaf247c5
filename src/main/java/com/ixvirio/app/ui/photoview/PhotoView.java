package com.ixvirio.app.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old versions' zoomable photo view: the build's
 * {@link com.ixvirio.app.wucai.view.widget.photoview.PhotoView}.
 */
public class PhotoView extends com.ixvirio.app.wucai.view.widget.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
