/*
 * Reserves a band under each row and paints the divider inside it. getItemOffsets and onDraw both
 * use the same hasDivider test and the same padding, so the space and the line always match.
 * setPadding insets the line sideways and adds space above and below it.
 */
package com.ixvirio.app.account.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour under each row of a vertical list, inset by its padding; the last row's line
 * can be left out.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private boolean drawLastDivider = true;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public DividerItemDecoration2(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setDrawLastDivider(boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * Only the row at the adapter's last position is ever left out, and only when drawLastDivider
     * is false. Without an adapter, every row keeps its line.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return drawLastDivider || adapter == null || position != adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The band below a row is paddingTop + height + paddingBottom, for example 4 + 1 + 4 = 9
        // pixels. Nothing is added on the other three sides.
        outRect.set(0, 0, 0, hasDivider(view, parent) ? paddingTop + height + paddingBottom : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // The line starts paddingTop below the row's bottom, so it sits inside the band
                // reserved in getItemOffsets.
                int top = child.getBottom() + paddingTop;
                canvas.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
