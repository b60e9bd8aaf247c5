/*
 * Smooth scroller that, on vertical scrolls, lines the target item's top edge up with the top of
 * the RecyclerView instead of stopping as soon as the item is visible.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * RecyclerView ScrollToPosition
 */

public class LinearTopSmoothScroller extends LinearSmoothScroller {

    public LinearTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
