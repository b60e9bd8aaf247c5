/*
 * Lists LabelModel rows followed by a single add row, so the item count is always the label count
 * plus one. The view type is chosen by position: anything past the labels is the add row. The
 * selectable flag only affects the add row, and setSelectable rebinds just that row. Label taps
 * pass the model and its current adapter position to the listener; the add row holder receives the
 * listener directly.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.model.LabelModel;
import com.ixvirio.app.singleton.home.view.viewholder.AddLabelItemViewHolder;

import java.util.List;

/**
 * The labels to pick from, each with its tick, and a last row that adds a label of one's own. While
 * the list is not selectable (the most labels are picked) the add row is greyed out.
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view types depend only on position, not on the model: 0 for a label and 1 for the
     * trailing add row.
     */
    private static final int TYPE_LABEL = 0;
    private static final int TYPE_ADD = 1;

    private List<LabelModel> labels;
    private boolean selectable = true;
    private LabelAddListener listener;

    /**
     * The picker screen: it adds a label, takes a tapped label, and finishes with the picks.
     */
    public interface LabelAddListener {
        void openAddLabel();

        /**
         * The add row was tapped.
         */
        default void onAddLabel() {
            // By default, a tap on the add row opens the add-label screen, so implementers only
            // need openAddLabel.
            openAddLabel();
        }

        void onLabelClick(LabelModel labelModel, int position);

        void finishWithResult();
    }

    public LabelAdapter(List<LabelModel> labels) {
        this.labels = labels;
    }

    public void setLabelAddListener(LabelAddListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // The add row always sits at index labels.size(), so only that row is redrawn. This needs
        // a non-null label list.
        notifyItemChanged(labels.size());
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 labels, positions 0 to 2 are labels and position 3 is the add row.
        return position < labels.size() ? TYPE_LABEL : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            // The add row holder gets the listener as it is when the holder is created. A listener
            // set after that does not reach existing add rows.
            return new AddLabelItemViewHolder(inflater.inflate(R.layout.item_add_label, parent, false), listener);
        }
        return new LabelHolder(inflater.inflate(R.layout.item_select_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddLabelItemViewHolder) {
            ((AddLabelItemViewHolder) holder).setEnabled(selectable);
            return;
        }
        LabelModel model = labels.get(position);
        CheckedTextView name = ((LabelHolder) holder).name;
        name.setText(model.getName());
        // The tick comes from the model's selected flag, and the row's clickability comes from its
        // enabled flag.
        name.setChecked(model.isSelected());
        name.setEnabled(model.isEnabled());
        holder.itemView.setEnabled(model.isEnabled());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, so it is correct even after items
                // move without a rebind.
                listener.onLabelClick(model, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row, which exists even when there are no labels.
        return labels.size() + 1;
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        LabelHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
