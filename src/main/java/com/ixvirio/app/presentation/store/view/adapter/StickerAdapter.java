/*
 * Shows the pack list it was given, the same list object the screen holds, so a drag here reorders
 * the screen's list too. The extra row sits after the last pack only while showExtraItem is true.
 * Moves swap entries and report the pair to the listener, swipes go through the remove listener,
 * and neither acts on the extra row.
 */
package com.ixvirio.app.presentation.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.viewholder.MineStickerViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.touch.DragSwipeCallback;
import com.ixvirio.router.routes.CollectionRoutes;

import java.util.Collections;
import java.util.List;

/**
 * The user's own sticker packs, over the screen's own list, which a drag reorders; below them, when
 * shown, an extra row that opens the collected faces.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DragSwipeCallback.ItemTouchAdapter {

    private static final int TYPE_STICKER = 0;
    private static final int TYPE_EXTRA = 1;

    private final LayoutInflater inflater;
    private final List<StickerModel> stickers;
    /**
     * Changing this does not notify the adapter, so the caller must refresh the list for the row
     * to appear or disappear.
     */
    private boolean showExtraItem;
    private StickerAdapterListener stickerAdapterListener;
    private MineStickerViewHolder.OnRemoveClickListener onRemoveClickListener;

    public StickerAdapter(Context context, List<StickerModel> stickers) {
        this.inflater = LayoutInflater.from(context);
        this.stickers = stickers;
    }

    public boolean isShowExtraItem() {
        return showExtraItem;
    }

    public void setShowExtraItem(boolean showExtraItem) {
        this.showExtraItem = showExtraItem;
    }

    public void setStickerAdapterListener(StickerAdapterListener stickerAdapterListener) {
        this.stickerAdapterListener = stickerAdapterListener;
    }

    public void setOnRemoveClickListener(MineStickerViewHolder.OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the packs is the extra row: with three packs and the row shown, the
        // count is 4 and position 3 gets TYPE_EXTRA.
        return position < stickers.size() ? TYPE_STICKER : TYPE_EXTRA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EXTRA) {
            View view = inflater.inflate(R.layout.item_mine_sticker_extra, parent, false);
            view.setOnClickListener(v -> CollectionRoutes.collectionRoute().start(v.getContext()));
            // The extra row needs no binding, so a bare holder is enough, and onBindViewHolder
            // skips it.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new MineStickerViewHolder(inflater.inflate(R.layout.item_mine_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MineStickerViewHolder) {
            MineStickerViewHolder stickerHolder = (MineStickerViewHolder) holder;
            // The listener is set again at each bind because holders are reused across positions.
            stickerHolder.setListener(onRemoveClickListener);
            stickerHolder.render(stickers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size() + (showExtraItem ? 1 : 0);
    }

    @Override
    public boolean isMovable(int position) {
        // Only pack rows qualify: a negative position such as NO_POSITION, or the extra row's
        // position, is refused.
        return position >= 0 && position < stickers.size();
    }

    /**
     * Swaps the pack with its neighbour in the list and tells the listener which two swapped.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both positions must be pack rows, as isMovable reports.
        Collections.swap(stickers, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (stickerAdapterListener != null) {
            // After the swap the dragged pack sits at toPosition: dragging position 2 to 1 reports
            // the dragged pack first and the one it displaced second, the pair whose sort indexes
            // are exchanged.
            stickerAdapterListener.onStickerSwapped(stickers.get(toPosition), stickers.get(fromPosition));
        }
        return true;
    }

    /**
     * A row swiped away is removed as its remove button would.
     */
    @Override
    public void onItemDismiss(int position) {
        // Dismissing the extra row, or dismissing with no listener set, does nothing.
        if (onRemoveClickListener != null && isMovable(position)) {
            onRemoveClickListener.onRemoveClick(stickers.get(position));
        }
    }

    public interface StickerAdapterListener {
        void onStickerSwapped(StickerModel sticker1, StickerModel sticker2);
    }
}
