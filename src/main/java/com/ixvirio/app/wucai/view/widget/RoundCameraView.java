/*
 * Adds rounded corners and tap reporting to a CameraView. A GestureDetector sees every touch event
 * before CameraView's own handling does. A confirmed single tap or a double tap is passed on to
 * the listener when one is set.
 */
package com.ixvirio.app.wucai.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.otaliastudios.cameraview.CameraView;

/**
 * Camera preview with rounded corners that reports single and double taps to its
 * {@link CameraViewListener} (the camera's own gestures still run).
 */
public class RoundCameraView extends CameraView {

    private CameraViewListener cameraViewListener;
    private final GestureDetector tapDetector;

    public RoundCameraView(Context context) {
        this(context, null);
    }

    public RoundCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onDown returns true so the detector keeps tracking the gesture. A single tap is reported
        // only once the double-tap timeout has passed with no second tap, so a double tap never
        // also gives a single tap.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (cameraViewListener != null) {
                    cameraViewListener.onSingleTapUp();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (cameraViewListener != null) {
                    cameraViewListener.onDoubleTap();
                }
                return true;
            }
        });
    }

    /**
     * Rounds the corners by radius dp.
     */
    public void setRound(int radius) {
        // Converts dp to pixels once, when this is called. For example, a radius of 12 at density
        // 3 gives 36 px.
        final float px = radius * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the time the outline is asked for, so the rounding
                // follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
            }
        });
        // Without this the outline only shapes the shadow; clipping is what cuts the preview's
        // corners.
        setClipToOutline(true);
    }

    public void setCameraViewListener(CameraViewListener cameraViewListener) {
        this.cameraViewListener = cameraViewListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the tap detector first; the result is ignored so CameraView's own
        // gestures still get the event.
        tapDetector.onTouchEvent(event);
        // super.onTouchEvent still runs, but the method always returns true, so this view keeps
        // receiving the rest of each gesture.
        return super.onTouchEvent(event) || true;
    }

    public interface CameraViewListener {
        void onSingleTapUp();

        void onDoubleTap();
    }
}
