/*
 * Draws recording progress as an arc on a circle centred in the view. Colour and stroke width come
 * from the view's attributes, with black and 10 px as fallbacks. setProgress stores the value and
 * its maximum, then redraws. onLayout fits the circle into the largest centred square, inset by
 * half the stroke. onDraw sweeps progress/maxProgress of a full turn, starting from the top.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvirio.app.R;

public class RecordProgressView extends View {

    private Paint paint;
    private RectF bounds;
    private float progress;
    private float maxProgress;
    private int strokeWidth;

    public RecordProgressView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public RecordProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        // These defaults draw an empty arc until setProgress is called.
        maxProgress = 1;
        progress = 0;
        strokeWidth = 10;

        int color = 0xFF000000;

        if (attrs != null) {
            TypedArray ta = getContext().getResources().obtainAttributes(attrs, R.styleable.RecordProgressView);

            // Index 1 is read as a dimension for the stroke and index 0 as the colour. The float
            // dimension is truncated to whole pixels.
            strokeWidth = (int) ta.getDimension(1, strokeWidth);
            color = ta.getColor(0, color);

            ta.recycle();
        }

        bounds = new RectF();

        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public void setProgress(float value, float maxValue) {
        this.progress = value;
        // A zero maximum becomes 1, so onDraw never divides by zero. Progress is not clamped, so a
        // value above the maximum sweeps 360 degrees or more and draws the full circle.
        this.maxProgress = (maxValue == 0 ? 1 : maxValue);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > getHeight()) {
            // For width 200, height 100 and stroke 10 this gives left 55, top 5, right 145 and
            // bottom 95. That is a 90×90 square whose stroke edges touch the top and bottom of the
            // view.
            bounds.set((getWidth() - getHeight()) / 2f + strokeWidth / 2f, strokeWidth / 2f,
                    getWidth() - (getWidth() - getHeight()) / 2f - strokeWidth / 2f, getHeight() - strokeWidth / 2f);
        } else {
            bounds.set(strokeWidth / 2f, (getHeight() - getWidth()) / 2f + strokeWidth / 2f,
                    getWidth() - strokeWidth / 2f, getHeight() - (getHeight() - getWidth()) / 2f - strokeWidth / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sweep starts at -90 degrees, the top of the circle. For example, progress 3 of 10
        // sweeps 108 degrees clockwise.
        canvas.drawArc(bounds, -90, progress * 360f / maxProgress, false, paint);
    }
}
