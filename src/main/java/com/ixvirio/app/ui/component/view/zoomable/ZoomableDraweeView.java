/*
 * Handles two jobs on one image view. Pinch gestures go to a ScaleGestureDetector that scales the
 * view about the fingers' focus, between 1x and 3x. startTransition animates the view's scale and
 * translation between the thumbnail rectangle in TransConfig and the view's own bounds, reporting
 * start, each frame and end to the TransStateCallback. Without a TransConfig with bounds, or
 * before the view has a size, the transition is reported as started and ended at once.
 */
package com.ixvirio.app.ui.component.view.zoomable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransMode;
import com.ixvirio.app.ui.component.view.zoomable.transform.TransStateCallback;

/**
 * An image that the user zooms with two fingers (up to three times), and that moves between its
 * thumbnail's place on screen and the whole view when the browser opens and closes.
 */
public class ZoomableDraweeView extends SimpleDraweeView {
    /**
     * Animation length in milliseconds, also passed to onTransform on every frame.
     */
    private static final int TRANS_DURATION = 300;
    private TransConfig transConfig;
    private TransStateCallback transStateCallback;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current X scale times the gesture's factor, clamped: at
                // 2.5x a factor of 1.5 gives 3.75, held at 3. Y is set to the same value, so the
                // two stay equal.
                float scale = Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor()));
                // Scaling about the focus point zooms toward the fingers rather than toward the
                // view's centre.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setTransConfig(TransConfig transConfig) {
        this.transConfig = transConfig;
    }

    public void setTransStateCallback(TransStateCallback callback) {
        this.transStateCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the event counts as handled while a pinch is in
        // progress, when the base view handles it, or on ACTION_DOWN, so the view goes on
        // receiving the rest of the gesture.
        scaleDetector.onTouchEvent(event);
        return scaleDetector.isInProgress() || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Moves the image from its thumbnail to the whole view (in) or back (out). Without a thumbnail
     * place, or before layout, the move ends at once.
     */
    public void startTransition(TransMode mode) {
        if (transStateCallback != null) {
            // The start is reported before the early exit below, so listeners get a start and an
            // end in that case too.
            transStateCallback.onTransStart(mode);
        }
        if (transConfig == null || transConfig.bounds == null || getWidth() == 0 || getHeight() == 0) {
            endTransition(mode);
            return;
        }
        int[] location = new int[2];
        // The thumbnail bounds are in window coordinates; subtracting the view's window position
        // puts them relative to the view's own top-left corner.
        getLocationInWindow(location);
        RectF whole = new RectF(0, 0, getWidth(), getHeight());
        RectF thumb = new RectF(transConfig.bounds);
        thumb.offset(-location[0], -location[1]);
        // MODE_IN runs t from 0, the thumbnail, to 1, the whole view; any other mode runs it back
        // from 1 to 0.
        ValueAnimator animator = mode == TransMode.MODE_IN ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(TRANS_DURATION);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            // Each edge moves linearly: with the thumbnail's left at 40 and the whole view's at 0,
            // t = 0.5 gives a left edge of 20.
            RectF bounds = new RectF(thumb.left + (whole.left - thumb.left) * t, thumb.top + (whole.top - thumb.top) * t,
                    thumb.right + (whole.right - thumb.right) * t, thumb.bottom + (whole.bottom - thumb.bottom) * t);
            // A pivot at the top-left corner makes the scaled view's corner land exactly at the
            // translation, so bounds.left and bounds.top place it; this replaces any pivot a pinch
            // set.
            setPivotX(0);
            setPivotY(0);
            setScaleX(bounds.width() / whole.width());
            setScaleY(bounds.height() / whole.height());
            setTranslationX(bounds.left);
            setTranslationY(bounds.top);
            if (transStateCallback != null) {
                // Maps the full view rectangle onto this frame's bounds, the same scale and offset
                // just applied to the view.
                Matrix matrix = new Matrix();
                matrix.setRectToRect(whole, bounds, Matrix.ScaleToFit.FILL);
                transStateCallback.onTransform(matrix, bounds, TRANS_DURATION);
            }
            // The end is reported from the last update, when the animated fraction reaches 1, not
            // from an end listener.
            if (animation.getAnimatedFraction() >= 1f) {
                endTransition(mode);
            }
        });
        animator.start();
    }

    private void endTransition(TransMode mode) {
        if (transStateCallback != null) {
            transStateCallback.onTransEnd(mode);
        }
    }
}
