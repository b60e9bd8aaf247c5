/*
 * Draws a horizontal pill-shaped progress bar centred vertically in the view. The filled part uses
 * the active colour and the rest uses the inactive colour, with a half-disc cap at each end. init
 * reads the colours and bar thickness from styled attributes. onLayout computes every rectangle
 * from the current size, and setProgress recomputes the two middle rectangles and asks for a
 * redraw. All shapes share one band, barHeight tall, centred on getHeight()/2, and the middle
 * rectangles are inset by half the bar height so they meet the caps' centres.
 */
package com.ixvirio.app.presentation.theme.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvirio.app.R;

/**
 * 主题下载进度view
 */

public class ThemeDownloadProgressView extends View {
    /**
     * The active paint fills the start cap and the done part; the inactive paint fills the
     * remainder and the end cap.
     */
    private Paint inactivePaint, activePaint;
    private RectF startCapRect, endCapRect;
    private Rect progressRect, remainingRect;

    /**
     * Bar thickness in pixels, which is also the diameter of each end cap.
     */
    private int barHeight;
    /**
     * Stays 1 in this class, so progress acts as a fraction of the track.
     */
    private float maxProgress;
    private float progress;



    public ThemeDownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeDownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.FILL);

        inactivePaint = new Paint();
        inactivePaint.setStyle(Paint.Style.FILL);

        startCapRect = new RectF();
        endCapRect = new RectF();

        progressRect = new Rect();
        remainingRect = new Rect();

        progress = 0;
        maxProgress = 1;

        // Attributes are read by index into the styleable array: index 1 is the active colour
        // (white by default), 0 is the inactive colour (black) and 2 is the thickness (10 px).
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ThemeDownloadProgressView);
        if (array != null) {
            activePaint.setColor(array.getColor(1, Color.WHITE));
            inactivePaint.setColor(array.getColor(0, Color.BLACK));

            barHeight = array.getDimensionPixelSize(2, 10);
            array.recycle();
        } else {
            activePaint.setColor(Color.WHITE);
            inactivePaint.setColor(Color.BLACK);

            barHeight = 10;
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The split point is the done fraction of the track width getWidth()-barHeight, shifted by
        // half a cap. For example, width 210, barHeight 10 and progress 0.5 give 200*0.5+5 = 105,
        // so the done part spans x 5..105 and the remainder 105..205. Before layout getWidth() is
        // 0, but onLayout recomputes from the stored progress. Progress is not clamped.
        progressRect.set(
                barHeight >> 1,
                (getHeight() >> 1) - (barHeight >> 1),
                (int) ((getWidth() - barHeight) * this.progress / maxProgress) + (barHeight >> 1),
                (getHeight() >> 1) + (barHeight >> 1));

        remainingRect.set(
                (int) ((getWidth() - barHeight) * this.progress / maxProgress) + (barHeight >> 1),
                (getHeight() >> 1) - (barHeight >> 1),
                getWidth() - (barHeight >> 1),
                (getHeight() >> 1) + (barHeight >> 1));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The caps are placed only here, because they depend on the size but not on progress.
        startCapRect.set(0, (getHeight() >> 1) - (barHeight >> 1), barHeight, (getHeight() >> 1) + (barHeight >> 1));

        progressRect.set(
                barHeight >> 1,
                (getHeight() >> 1) - (barHeight >> 1),
                (int) ((getWidth() - barHeight) * progress / maxProgress) + (barHeight >> 1),
                (getHeight() >> 1) + (barHeight >> 1));

        remainingRect.set(
                (int) ((getWidth() - barHeight) * progress / maxProgress) + (barHeight >> 1),
                (getHeight() >> 1) - (barHeight >> 1),
                getWidth() - (barHeight >> 1),
                (getHeight() >> 1) + (barHeight >> 1));

        endCapRect.set(getWidth() - barHeight, (getHeight() >> 1) - (barHeight >> 1), getWidth(), (getHeight() >> 1) + (barHeight >> 1));

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a fill paint and useCenter false, a 180 degree sweep from 90 degrees fills the left
        // half-disc; the sweep from -90 degrees below fills the right half.
        canvas.drawArc(startCapRect, 90, 180f, false, activePaint);
        canvas.drawRect(progressRect, activePaint);
        canvas.drawRect(remainingRect, inactivePaint);
        canvas.drawArc(endCapRect, -90, 180f, false, inactivePaint);
    }
}
