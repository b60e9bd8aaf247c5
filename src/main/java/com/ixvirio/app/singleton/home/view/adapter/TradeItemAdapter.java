/*
 * Shows a list of trade names as rows. Each bind sets a tap handler that passes that row's string
 * to the listener set through setOnTradeSelectListener.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.singleton.home.R;

import java.util.List;

/**
 * The trades of the selected group; a tap confirms that trade.
 */
public class TradeItemAdapter extends RecyclerView.Adapter<TradeItemAdapter.ItemHolder> {
    private final List<String> items;
    /**
     * This listener is optional and can be set at any time; until it is set, taps are ignored.
     */
    private OnTradeSelectListener listener;

    public interface OnTradeSelectListener {
        void onTradeConfirmed(String trade);
    }

    public TradeItemAdapter(List<String> items) {
        this.items = items;
    }

    public void setOnTradeSelectListener(OnTradeSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The string is captured in the lambda, so the tap reports the trade bound to this row.
        String trade = items.get(position);
        holder.name.setText(trade);
        holder.itemView.setOnClickListener(v -> {
            // The null check lets rows be shown before a listener is attached.
            if (listener != null) {
                listener.onTradeConfirmed(trade);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
