/*
 * Feeds every touch first to a pinch detector and then to a tap detector, so one gesture can zoom
 * and report taps. It zooms by scaling the whole view, clamped between 1x and 3x. The zoom stays
 * until resetStart() is called; disabling zoom does not undo it. Every UP or CANCEL is also
 * reported as actionUp.
 */
package com.ixvirio.app.wucai.view.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture view of the feeds and the photo screens: reports single tap, double tap, long press and
 * the finger leaving the screen to its {@link GestureListener}, and, while enabled, zooms by pinch
 * (1x to 3x) until {@link #resetStart()}.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private GestureListener gestureListener;
    /**
     * Zoom starts enabled. Only enable and disEnable change this flag, and only onScale reads it.
     */
    private boolean zoomEnabled = true;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the DOWN lets the detector see the rest of the gesture, which it needs
                // for tap, double-tap and long-press detection.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap reports doubleTap
                // alone, without a preceding single tap.
                if (gestureListener != null) {
                    gestureListener.SingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.doubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.LongClickListener();
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // When zoom is off, the gesture leaves the scale as it is.
                if (!zoomEnabled) {
                    return false;
                }
                // Multiplies the current scale by this step's factor and clamps the result. For
                // example, at 2.5x a factor of 1.5 gives 3.75, which is clamped to 3. This scales
                // the view itself, about its pivot, not the image inside it.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Allows pinch zoom.
     */
    public void enable() {
        zoomEnabled = true;
    }

    /**
     * Stops pinch zoom; taps and long press are still reported.
     */
    public void disEnable() {
        // The current scale is kept; call resetStart to undo it.
        zoomEnabled = false;
    }

    /**
     * Back to the unzoomed picture.
     */
    public void resetStart() {
        // Sets the view's scale straight back to 1 with no animation, whether or not zoom is
        // enabled.
        setScaleX(1f);
        setScaleY(1f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector goes first. Both detectors get every event, so a pinch can also feed
        // the tap detector.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Fires on every UP and CANCEL, including at the end of a tap. This comes before
        // onSingleTapConfirmed, which is delayed.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.actionUp();
        }
        // Always true, so the view receives every event of each gesture and parents do not see
        // them as unhandled.
        return true;
    }

    public interface GestureListener {
        void doubleTap();

        void SingleTapConfirmed();

        void LongClickListener();

        void actionUp();
    }
}
