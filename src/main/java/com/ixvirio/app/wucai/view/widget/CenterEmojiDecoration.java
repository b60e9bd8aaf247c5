package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the first and last emoji of a horizontal list by half the list's width less half an item,
 * so any emoji can be scrolled to the centre.
 */
public class CenterEmojiDecoration extends RecyclerView.ItemDecoration {

    public CenterEmojiDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int itemWidth = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getMeasuredWidth();
        int edge = Math.max(0, (parent.getWidth() - itemWidth) / 2);
        outRect.left = position == 0 ? edge : 0;
        outRect.right = position == count - 1 ? edge : 0;
    }
}
