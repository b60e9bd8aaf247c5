/*
 * Stops the NestedScrollView from taking over a touch stream once a second finger goes down, so
 * multi-finger gestures reach its content. dispatchTouchEvent sets a lock flag on
 * ACTION_POINTER_DOWN and clears it on ACTION_UP or ACTION_CANCEL. While the flag is set,
 * onInterceptTouchEvent returns false; otherwise it falls back to the normal scroll interception.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class PreviewScrollView extends NestedScrollView {
    public PreviewScrollView(@NonNull Context context) {
        super(context);
    }

    public PreviewScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //是否锁定Touch事件
    private boolean isLock = false;

    /**
     * Called from within super.dispatchTouchEvent after the flag was updated for this event, so
     * the switch here only repeats those updates.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The lock is set by a second pointer going down and cleared by the final ACTION_UP or ACTION_CANCEL.
        switch (e.getActionMasked()){
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
                isLock = false;
                break;
        }

        if(isLock){
            //如果是双指触摸事件，不作拦截
            return false;
        }else {
            return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_POINTER_DOWN:
                isLock = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isLock = false;
                break;
        }

        // The flag is set before the superclass dispatches, so interception during this same event
        // already respects a second finger.
        return super.dispatchTouchEvent(ev);
    }
}
