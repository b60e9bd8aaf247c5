package com.ixvirio.app.ui.component.view.zoomable.transform;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Told when an image starts and ends moving between its thumbnail and the browser, and of each
 * step of the move.
 */
public interface TransStateCallback {
    void onTransStart(TransMode mode);

    void onTransEnd(TransMode mode);

    void onTransform(Matrix matrix, RectF bounds, int duration);
}
