package com.ixvirio.recycleradapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's views, built by the adapter from {@link #getLayoutId()} and looked up once in
 * {@link #initView(View)}. It is carried by a {@link RecyclerViewViewHolder}.
 */
public abstract class AbsViewHolder {

    private RecyclerViewViewHolder recyclerViewViewHolder;

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    /**
     * The row's adapter position, {@link RecyclerView#NO_POSITION} when it is not in a list.
     */
    public int getAdapterPosition() {
        return recyclerViewViewHolder == null ? RecyclerView.NO_POSITION : recyclerViewViewHolder.getAdapterPosition();
    }

    /**
     * The RecyclerView holder of a row, pointing at its views.
     */
    public static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        public final AbsViewHolder absViewHolder;

        public RecyclerViewViewHolder(View itemView, AbsViewHolder absViewHolder) {
            super(itemView);
            this.absViewHolder = absViewHolder;
            absViewHolder.recyclerViewViewHolder = this;
        }
    }
}
