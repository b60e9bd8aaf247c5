/*
 * Draws a 64 dp yellow outlined square centred where a finger lifts and clears it 800 ms later. It
 * passes the same point to the listener. Only the x field is reset to hide the square, and drawing
 * checks only x.
 */
package com.ixvirio.app.wucai.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer over the camera preview: a tap draws a focus square at the point for a moment
 * and reports the point to its {@link TouchListener}.
 */
public class FocusView extends View {

    /**
     * How long, in milliseconds, the focus square stays on screen after a tap.
     */
    private static final long SHOW_MILLIS = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the focus square in pixels: 32 dp, so 96 px on a density-3 screen.
     */
    private final float half;
    private TouchListener touchListener;
    /**
     * The value -1 means no square is drawn; onDraw tests only this coordinate.
     */
    private float focusX = -1;
    private float focusY = -1;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        half = 32 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.YELLOW);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger leaving the screen places the square. Returning true for every event,
        // DOWN included, is what makes the view receive the UP.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            focusX = event.getX();
            focusY = event.getY();
            invalidate();
            // Runs on the main thread after SHOW_MILLIS and hides the square by setting x back to
            // -1.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusX = -1;
                    invalidate();
                }
            }, SHOW_MILLIS);
            if (touchListener != null) {
                // The delayed reset has not run yet at this point, so the listener gets the
                // coordinates just taken from the event.
                touchListener.onTouchPoint(focusX, focusY);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusX >= 0) {
            canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
        }
    }

    public interface TouchListener {
        void onTouchPoint(float x, float y);
    }
}
