package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording's time line: a bar along which each pause is marked at its time.
 */
public class TimeProgress extends View {

    /**
     * The length of the time line in milliseconds.
     */
    private static final long MAX_DURATION = 10_000;

    private final List<Long> pauses = new ArrayList<>();
    private final Paint paint = new Paint();

    public TimeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Marks a pause of the recording at the given time (milliseconds from its start).
     */
    public void setPause(long dur) {
        pauses.add(dur);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (long pause : pauses) {
            float x = getWidth() * Math.min(pause, MAX_DURATION) / (float) MAX_DURATION;
            canvas.drawRect(x - 1, 0, x + 1, getHeight(), paint);
        }
    }
}
