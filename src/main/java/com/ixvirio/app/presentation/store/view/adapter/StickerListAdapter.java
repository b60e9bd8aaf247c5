/*
 * Inflates one store row per pack and binds it by handing the pack at each position to its holder,
 * with the click listener set first. The list is the screen's own object and is read again at each
 * bind.
 */
package com.ixvirio.app.presentation.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.viewholder.StickerItemViewHolder;

import java.util.List;

/**
 * The sticker store's rows, one a pack, over the screen's own list.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerItemViewHolder> {

    private final LayoutInflater inflater;
    private final List<StickerModel> stickers;
    private StickerItemViewHolder.OnStickerItemClickListener listener;

    public StickerListAdapter(Context context, List<StickerModel> stickers) {
        this.inflater = LayoutInflater.from(context);
        this.stickers = stickers;
    }

    public void setListener(StickerItemViewHolder.OnStickerItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerItemViewHolder(inflater.inflate(R.layout.item_sticker_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerItemViewHolder holder, int position) {
        // Set at every bind, since a recycled holder may have served another position, and set
        // before the pack is passed so the holder already has it.
        holder.setListener(listener);
        holder.onItemClick(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per pack, with no header or footer.
        return stickers.size();
    }
}
