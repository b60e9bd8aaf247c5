package com.ixvirio.app.ui.component.view.recyclerview.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.ui.component.view.recyclerview.helper.ItemSelectionCallback;

/**
 * Drags a list's rows up and down (and swipes them away where enabled), handing each move to the
 * adapter; a row that is an {@link ItemSelectionCallback} is told when it is picked up and let go.
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter adapter;

    public DragSwipeCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!adapter.isMovable(viewHolder.getAdapterPosition())) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        if (!adapter.isMovable(target.getAdapterPosition())) {
            return false;
        }
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemSelectionCallback) {
            ((ItemSelectionCallback) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemSelectionCallback) {
            ((ItemSelectionCallback) viewHolder).onItemClear();
        }
    }

    /**
     * The adapter whose rows are dragged.
     */
    public interface ItemTouchAdapter {
        boolean isMovable(int position);

        /**
         * @return whether the row moved
         */
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }
}
