package com.yalantis.ucrop.callback;

import android.graphics.RectF;

/**
 * Stand-in for uCrop's OverlayViewChangeListener (uCrop, not served by any registry): told when
 * the overlay's crop rectangle moves.
 */
public interface OverlayViewChangeListener {

    void onCropRectUpdated(RectF cropRect);
}
