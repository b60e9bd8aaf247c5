/*
 * Replaces the smooth scroll with one that moves at a fixed time per inch of screen and stops with
 * the target row flush against the bottom edge. Each smoothScrollToPosition call builds a fresh
 * scroller, so nothing carries over between scrolls.
 */
package com.ixvirio.recycleradapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smooth scroll glides slowly enough to follow, ending with
 * the target at the bottom (a chat's newest message).
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Time in milliseconds to scroll one inch; a larger value gives a slower glide.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by densityDpi turns time per inch into time per pixel: at 400 dpi that
                // is 50 / 400 = 0.125 ms per pixel, so 1000 pixels take 125 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_END;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
