package com.ixvirio.app.ui.component.view.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.ixvirio.app.ui.component.view.zoomable.transform.TransMode;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransStateCallback;

/**
 * What the image browser asks of the screen that opens it, and tells it.
 */
public interface TransCallbacks {

    /**
     * The screen that shows the thumbnails the browser opens from and closes to.
     */
    interface ViewTransConfigProvider extends com.ixvirio.app.ui.component.view.zoomable.transition.ViewTransConfigProvider {
    }

    /**
     * Told when the browser's image starts moving in or out.
     */
    interface OnTransModeListener extends TransStateCallback {
        void onTransModeChanged(TransMode mode);

        @Override
        default void onTransStart(TransMode mode) {
            onTransModeChanged(mode);
        }

        @Override
        default void onTransEnd(TransMode mode) {
        }

        @Override
        default void onTransform(Matrix matrix, RectF bounds, int duration) {
        }
    }
}
