package com.ixvirio.app.singleton.home.voicecalls.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.voicecalls.viewholder.HometownViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The provinces to pick a hometown from; the first is marked when it is the current hometown, a
 * province with cities shows an arrow, and a last row lets the user type a city of their own.
 */
public class HometownAdapter extends RecyclerView.Adapter<HometownViewHolder> {
    private final List<String> provinces;
    private final Map<String, ArrayList<String>> cities;
    private final boolean firstSelected;
    private final boolean withOther;
    private HometownSelectListener listener;

    public interface HometownSelectListener {
        void onHometownSelected(String hometown);

        /**
         * The user will type a hometown of their own.
         */
        void openAddLabel();

        /**
         * A row was tapped.
         */
        default void onSelect(String hometown) {
            onHometownSelected(hometown);
        }
    }

    /**
     * @param withOther whether the last row offers a city of one's own (with the local data)
     */
    public HometownAdapter(List<String> provinces, Map<String, ArrayList<String>> cities, boolean firstSelected, boolean withOther) {
        this.provinces = provinces;
        this.cities = cities;
        this.firstSelected = firstSelected;
        this.withOther = withOther;
    }

    public void setHometownSelectListener(HometownSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position < provinces.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public HometownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HometownSelectListener rowListener = viewType == 0 ? listener : new HometownSelectListener() {
            @Override
            public void onHometownSelected(String hometown) {
                listener.openAddLabel();
            }

            @Override
            public void openAddLabel() {
                listener.openAddLabel();
            }
        };
        return new HometownViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hometown, parent, false), rowListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HometownViewHolder holder, int position) {
        if (position == provinces.size()) {
            holder.bind(holder.itemView.getContext().getString(R.string.hometown_other), true, false);
            return;
        }
        String province = provinces.get(position);
        List<String> provinceCities = cities == null ? null : cities.get(province);
        holder.bind(province, provinceCities != null && !provinceCities.isEmpty(), firstSelected && position == 0);
    }

    @Override
    public int getItemCount() {
        return provinces.size() + (withOther ? 1 : 0);
    }
}
