/*
 * Shows web stickers as a RecyclerView strip of square pictures. The adapter works on the list
 * handed to its constructor: setStickers replaces its contents, addStickers appends a page and
 * clear empties it, each notifying the RecyclerView. Binding the last position calls onLoadMore,
 * so reaching the end asks the listener for the next page.
 */
package com.ixvirio.app.chat.ui.view.input.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvirio.app.domain.model.sticker.WebSticker;

import java.util.List;

/**
 * The strip of stickers found for the chat input: a tap sends one, and reaching the last asks for
 * the next page.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    public interface OnStickerClickListener {
        void onStickerClicked(WebSticker sticker);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final List<WebSticker> stickers;
    private final OnStickerClickListener clickListener;
    private final OnLoadMoreListener loadMoreListener;

    /**
     * One object must serve as both the click listener and the load-more listener; it is stored in
     * both fields.
     */
    public <L extends OnStickerClickListener & OnLoadMoreListener> StickerAdapter(List<WebSticker> stickers, L listener) {
        // Kept by reference, not copied, so clear and setStickers also change the caller's list.
        this.stickers = stickers;
        this.clickListener = listener;
        this.loadMoreListener = listener;
    }

    public void setStickers(List<WebSticker> list) {
        stickers.clear();
        stickers.addAll(list);
        notifyDataSetChanged();
    }

    public void addStickers(List<WebSticker> list) {
        int start = stickers.size();
        stickers.addAll(list);
        // Example: 20 stickers shown and a page of 20 added: positions 20 to 39 are announced as
        // inserted, and the first 20 are not rebound.
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        stickers.clear();
        notifyDataSetChanged();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // 72dp converted to pixels by the display density.
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new StickerHolder(image);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        WebSticker sticker = stickers.get(position);
        Glide.with(holder.itemView).load(sticker.getUrl()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> clickListener.onStickerClicked(sticker));
        // Fires each time the last item is bound, rebinds included, so the listener can be asked
        // more than once for the same next page.
        if (position == stickers.size() - 1) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        StickerHolder(View itemView) {
            super(itemView);
        }
    }
}
