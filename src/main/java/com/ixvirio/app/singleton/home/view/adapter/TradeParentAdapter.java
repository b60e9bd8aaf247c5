/*
 * Shows TradeGroup rows and highlights the one at selectedPosition. setSelectedPosition rebinds
 * both the old and the new row, so only one stays highlighted. Each holder gets a click callback
 * once, when it is created, and that callback looks up the group by the position it receives.
 * Bound groups and the highlight come from onBindViewHolder.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.model.Trade;
import com.ixvirio.app.singleton.home.model.TradeGroup;
import com.ixvirio.app.singleton.home.view.viewholder.TradeParentItemViewHolder;

import java.util.List;

/**
 * The trade groups, one of them highlighted; a tap on a group tells the listener.
 */
public class TradeParentAdapter extends RecyclerView.Adapter<TradeParentItemViewHolder> {
    private final List<TradeGroup> groups;
    /**
     * The highlighted row index is compared in onBindViewHolder; the constructor sets its starting
     * value.
     */
    private int selectedPosition;
    private OnGroupSelectListener groupSelectListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Trade item, int position);
    }

    public interface OnGroupSelectListener {
        void onGroupSelected(View view, TradeGroup group, int position);
    }

    public TradeParentAdapter(List<TradeGroup> groups, int selectedPosition) {
        this.groups = groups;
        this.selectedPosition = selectedPosition;
    }

    public void setOnGroupSelectListener(OnGroupSelectListener listener) {
        this.groupSelectListener = listener;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // The old row is rebound as well, to clear its highlight. When old and new are the same,
        // the same row is simply notified twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public TradeParentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_parent, parent, false);
        // The lambda reads the listener field when the click happens, so a listener set after the
        // holders exist still receives taps.
        return new TradeParentItemViewHolder(view, (v, item, position) -> {
            if (groupSelectListener != null) {
                groupSelectListener.onGroupSelected(v, groups.get(position), position);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TradeParentItemViewHolder holder, int position) {
        holder.bindItem(groups.get(position), position);
        // The highlight is applied on every bind, so a recycled holder does not keep another row's
        // highlight.
        holder.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
