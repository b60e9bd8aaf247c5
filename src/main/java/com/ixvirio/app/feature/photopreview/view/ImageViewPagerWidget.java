package com.ixvirio.app.feature.photopreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview's pager. A pinch inside a zoomed picture can hand the pager a pointer it no longer
 * tracks; that touch is dropped instead of ending the screen.
 */
public class ImageViewPagerWidget extends ViewPager {

    public ImageViewPagerWidget(Context context) {
        super(context);
    }

    public ImageViewPagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
