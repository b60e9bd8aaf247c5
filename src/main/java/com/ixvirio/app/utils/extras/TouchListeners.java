package com.ixvirio.app.utils.extras;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listeners shared by the old screens.
 */
public class TouchListeners {
    private static final float PRESSED_ALPHA = 0.5f;

    /**
     * Dims a view while it is pressed; the touch still goes on to its click.
     */
    public static final View.OnTouchListener PRESS_EFFECT = (view, event) -> {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(PRESSED_ALPHA);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    };

    private TouchListeners() {
    }
}
