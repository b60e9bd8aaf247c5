/*
 * Reserves space after each list item and paints the divider drawable into it. hasDivider decides
 * per item, from its adapter position and the item count, whether it gets a divider;
 * getItemOffsets and onDraw both go through it, so the reserved gap and the painted divider agree.
 * Vertical dividers run across the list's width, shifted by the start padding; horizontal ones run
 * the height of their item.
 */
package com.ixvirio.app.ui.component.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the rows (or columns) of a list, drawn from a drawable or a colour, with an optional
 * start padding; the last one can be left out.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * Its bounds are set for each child just before drawing, so one drawable serves every divider.
     */
    private final Drawable divider;
    private final int orientation;
    /**
     * Thickness in pixels: both the gap reserved after an item and the height or width of the
     * painted divider.
     */
    private final int size;
    private int paddingStart;
    private boolean drawLastDivider = true;

    public DividerItemDecoration2(Context context, int orientation, int drawableId) {
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
        // The drawable's intrinsic height for vertical lists, or width otherwise, gives the
        // thickness; a drawable reporting none (-1) or 0 still gives a 1 px divider.
        int intrinsic = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        this.size = Math.max(intrinsic, 1);
    }

    /**
     * Rows apart by {@code size} pixels of {@code color}.
     */
    public DividerItemDecoration2(int color, int size) {
        this.divider = new ColorDrawable(color);
        this.orientation = LinearLayoutManager.VERTICAL;
        this.size = size;
    }

    public void setDrawLastDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
    }

    public void setPadding(int start, int top, int end, int bottom) {
        // Only the start value is stored; it moves the left edge of vertical dividers.
        this.paddingStart = start;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With drawLastDivider off, only positions below count - 1 get one: with 5 items,
        // positions 0 to 3. A child with no adapter position (-1) counts as having one.
        return drawLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            // Empty offsets leave no gap under an item without a divider.
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's bottom edge, inside the gap getItemOffsets
                // reserved below it.
                int top = child.getBottom();
                // The left edge is the list's left padding plus the start padding; the right edge
                // stops at the list's right padding.
                divider.setBounds(parent.getPaddingLeft() + paddingStart, top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + size, child.getBottom());
            }
            divider.draw(c);
        }
    }
}
