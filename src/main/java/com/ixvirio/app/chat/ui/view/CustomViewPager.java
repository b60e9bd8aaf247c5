/*
 * A ViewPager whose swipe paging can be switched off at runtime, and which on every touch dispatch
 * tells its parent whether to stop intercepting touches. With paging disabled, both touch hooks
 * return false, so the pager neither claims nor handles a drag and pages change only when selected
 * in code.
 */
package com.ixvirio.app.chat.ui.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Custom view pager with the ability to turn off swipe paging.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    /**
     * Passed to the parent on every dispatch; true keeps ancestor views from taking the gesture
     * away from this pager, while false lets them intercept.
     */
    private boolean pagingDispatch = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        // never allow swiping to switch between pages
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // never allow swiping to switch between pages
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //无论何种事都进行调用
        getParent().requestDisallowInterceptTouchEvent(pagingDispatch);
        return super.dispatchTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setPagingDispatch(boolean pagingDispatch) {
        this.pagingDispatch = pagingDispatch;
    }
}
