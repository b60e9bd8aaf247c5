/*
 * Binds each face model of a pack to a cell of one layout. It reads the list it was given, the
 * same object the screen holds, so the screen must notify the adapter after changing that list.
 */
package com.ixvirio.app.presentation.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.store.model.StickerDetailModel;
import com.ixvirio.app.presentation.store.view.viewholder.StickerDetailItemViewHolder;

import java.util.List;

/**
 * The faces of a sticker pack's page, over the screen's own list.
 */
public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailItemViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Held by reference and read at every bind and count.
     */
    private final List<StickerDetailModel> stickers;

    public StickerDetailAdapter(Context context, List<StickerDetailModel> stickers) {
        this.inflater = LayoutInflater.from(context);
        this.stickers = stickers;
    }

    @NonNull
    @Override
    public StickerDetailItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerDetailItemViewHolder(inflater.inflate(R.layout.item_sticker_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerDetailItemViewHolder holder, int position) {
        // Position maps straight to the list index, since there is one view type and no extra row.
        holder.render(stickers.get(position));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
