/*
 * Relative layout that hands the duration from setPause straight to its timeProgress field. That
 * field must be assigned before setPause is called.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TimelineTimeLayout extends RelativeLayout {

    long startTime = 0;
    long endTime = 0;

    TimeProgress timeProgress;

    public TimelineTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TimelineTimeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPause(long dur) {
        timeProgress.setPause(dur);
    }

}
