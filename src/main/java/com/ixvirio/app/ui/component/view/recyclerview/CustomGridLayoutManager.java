/*
 * A GridLayoutManager that reports it cannot scroll vertically and brings its own spacing
 * decoration, attached to the RecyclerView each time the manager is attached. The decoration
 * splits the gap between columns so every cell gets the same total horizontal inset, and puts the
 * gap above every row but the first.
 */
package com.ixvirio.app.ui.component.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid laid out in full inside a scrolling parent (it does not scroll by itself), with the given
 * spacing between its cells.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private final RecyclerView.ItemDecoration spacing;

    public CustomGridLayoutManager(Context context, final int spanCount, final int space) {
        super(context, spanCount);
        spacing = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % spanCount;
                // For spanCount 3 and space 30: column 0 gets left 0 and right 20, column 1 gets
                // 10 and 10, column 2 gets 20 and 0. Each cell loses 20 px, so the columns stay
                // equally wide and each gap between neighbours is 30.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                // Positions below spanCount are taken as the first row, which holds when every
                // item spans one column.
                outRect.top = position < spanCount ? 0 : space;
            }
        };
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing first keeps the decoration from being added twice when the manager is attached
        // to the same view again.
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }
}
