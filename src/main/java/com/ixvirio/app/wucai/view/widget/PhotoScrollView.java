/*
 * Turns a horizontal touch gesture into one swipe callback. ACTION_DOWN records the starting x,
 * and ACTION_UP computes the horizontal offset and tells the listener whether it was negative. The
 * view consumes every touch event, so it receives the whole gesture itself.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PhotoScrollView extends FrameLayout {

    private static final String TAG = "PhotoScrollView";

    public PhotoScrollView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollListener scrollListener;
    private float offsetX = 0;
    private float downX;
    private float upX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the previous gesture's offset before a new one begins.
                offsetX = 0;
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                // A negative offset means the finger ended left of where it started: down at 300
                // and up at 120 gives -180, reported as a left swipe. An offset of zero, such as a
                // tap, reports false.
                offsetX = upX - downX;
                Log.d(TAG, "downX:" + downX + " upX:" + upX + " offsetX:" + offsetX);
                if (scrollListener != null) {
                    scrollListener.onScroll(offsetX < 0);
                }
                break;
        }
        // Returning true for every action, DOWN included, keeps the later MOVE and UP events
        // coming to this view.
        return true;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener{
        /**
         * 滑动回调
         * @param isLeftScroll 是否向左滑动
         */
        void onScroll(boolean isLeftScroll);
    }
}
