/*
 * A FrameLayout that passes every touch dispatch, intercept and touch-event call straight to
 * another ViewGroup and returns that view's answer. Touches that land here therefore act as if
 * they reached the delegate, and this layout's own children never get them through the normal
 * dispatch.
 */
package com.ixvirio.app.singleton.home.voicecalls.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Forwards all touch handling to the delegate view group.
 */
public class TouchDelegateView extends FrameLayout {

    /**
     * Must be set before the first touch arrives, because all three overrides call through it
     * without a null check.
     */
    private ViewGroup delegateView;

    public void setDelegateView(ViewGroup delegateView) {
        this.delegateView = delegateView;
    }

    public TouchDelegateView(Context context) {
        super(context);
    }

    public TouchDelegateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDelegateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return delegateView.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return delegateView.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return delegateView.onInterceptTouchEvent(ev);
    }
}
