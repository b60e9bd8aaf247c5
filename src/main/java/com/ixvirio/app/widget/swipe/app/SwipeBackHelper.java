/*
 * Drag-to-close for an activity. onActivityCreate makes the window transparent and builds the
 * layout; onPostCreate then moves the decor's first child into that layout. The layout's
 * ViewDragHelper captures drags that start at the left edge and lets the content slide right. On
 * release, the content settles either fully off screen or back at 0, and reaching the full width
 * finishes the activity with no exit animation. The calls must come in that order, because
 * onPostCreate adds views to the layout that onActivityCreate made.
 */
package com.ixvirio.app.widget.swipe.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Lets the user close an activity by dragging its content from the left edge to the right. The
 * window turns transparent when the activity is created; once its content exists, the content is
 * moved into a layout that follows the drag and finishes the activity past a third of the width.
 */
public class SwipeBackHelper {

    private final Activity activity;
    /**
     * Null until onActivityCreate runs, so findViewById returns null before then.
     */
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // With a transparent window and no decor background, the activity below shows through
        // while the content slides away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The child at index 0 is detached before being re-added, because a view can have only one
        // parent.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        swipeBackLayout.addView(content);
        decor.addView(swipeBackLayout);
    }

    public View findViewById(int id) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    private class SwipeBackLayout extends FrameLayout {

        private final ViewDragHelper dragHelper;

        SwipeBackLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // Only a touch that began at the left edge captures the content; other touches
                    // stay with the content's own views.
                    return dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    // Keeps left within 0..width. For example, with width 1080, a drag to 1200
                    // gives 1080 and a drag to -50 gives 0.
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    // A range above zero lets the helper treat horizontal moves beyond touch slop
                    // as a drag.
                    return getWidth();
                }

                @Override
                public void onViewReleased(View child, float xvel, float yvel) {
                    // Past a third of the width the content settles fully off, else it returns to
                    // 0. With width 1080 the threshold is 360, so a release at 400 settles at 1080
                    // and a release at 300 settles at 0.
                    int left = child.getLeft() > getWidth() / 3 ? getWidth() : 0;
                    dragHelper.settleCapturedViewAt(left, 0);
                    // Starts the redraw loop in which computeScroll keeps stepping the settle.
                    invalidate();
                }

                @Override
                public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                    // isFinishing stops finish from being called again as more position changes
                    // arrive at the edge.
                    if (left >= getWidth() && !activity.isFinishing()) {
                        activity.finish();
                        // No exit animation, since the content has already slid off screen.
                        activity.overridePendingTransition(0, 0);
                    }
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the layout receiving the rest of the gesture after the down
            // event.
            return true;
        }

        @Override
        public void computeScroll() {
            // continueSettling moves the view one step; while it reports more to do, another frame
            // is requested.
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }
    }
}
