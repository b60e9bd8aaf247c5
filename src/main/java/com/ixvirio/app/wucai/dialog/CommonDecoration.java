/*
 * Draws a solid horizontal divider of a given color and dp thickness beneath list rows.
 * getItemOffsets reserves that much space under every child. onDraw then fills the reserved strip,
 * across the full width, below each visible child except the last one.
 */
package com.ixvirio.app.wucai.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.lib.utils.SizeUtils;

public class CommonDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mDividerHeight;

    //color 划线颜色，如：#666666
    public CommonDecoration(String color, float height) {
        mPaint.setColor(Color.parseColor(color));
        // The height is given in dp and converted to pixels once here, so spacing and drawing use
        // the same value.
        mDividerHeight = SizeUtils.dp2px(height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Stops at childCount - 1, so the last attached child gets space reserved but no line
        // drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            float top = view.getBottom();
            float bottom = view.getBottom() + mDividerHeight;
            c.drawRect(0, top, parent.getWidth(), bottom, mPaint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets this bottom gap.
        outRect.bottom = mDividerHeight;
    }
}
