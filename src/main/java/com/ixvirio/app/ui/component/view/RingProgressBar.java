/*
 * Draws a progress ring: a faint white full circle with an opaque white arc on top, whose sweep is
 * the progress times 3.6 degrees. setProgress clamps and redraws; onDraw sizes the stroke from the
 * view's smaller side on every pass.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0..100, over a faint full ring.
 */
public class RingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so 150 becomes 100 and -5 becomes 0, and the sweep
        // never goes past a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A twelfth of the smaller side, at least 2 px: a 120 by 96 view gets 8 px. The oval is
        // inset by the stroke on each side, leaving room for the half of the stroke drawn outside
        // the path.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Starting at -90 degrees puts the arc's start at twelve o'clock; 25 percent sweeps 90
        // degrees to three o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
