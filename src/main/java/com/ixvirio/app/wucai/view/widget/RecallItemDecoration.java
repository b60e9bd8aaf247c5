/*
 * Pushes the first list item down by 44dp plus the status bar height, so the list content starts
 * that far from the top; other items get no offset.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;

public class RecallItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public RecallItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Recomputed on every call, so it follows the current status bar height reported for the
        // context.
        int p = DisplayHelper.dp2px(context, 44) +
                StatusBarUtil.getStatusBarHeight(context);
        // Only adapter position 0 gets the top offset; for any other position, including
        // NO_POSITION (-1), outRect is left unchanged.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = p;
        }
    }
}
