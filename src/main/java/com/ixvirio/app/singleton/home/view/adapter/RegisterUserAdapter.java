/*
 * Shows RegisterUser rows in the platform's two-line list item: the nickname and a formatted
 * sign-up time. The adapter keeps its own list, which setData replaces and addData appends to with
 * a range insert. Binding the last row asks for the next page, but only when the click listener
 * also implements OnLoadMoreListener.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.domain.RegisterUser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of newly registered users: name and sign-up time. Showing the last row asks the
 * listener for the next page, when it takes pages.
 */
public class RegisterUserAdapter extends RecyclerView.Adapter<RegisterUserAdapter.UserViewHolder> {
    private final OnUserClickListener listener;
    /**
     * This is the adapter's own list: constructor input is copied into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<RegisterUser> data = new ArrayList<>();

    public RegisterUserAdapter(List<RegisterUser> data, OnUserClickListener listener) {
        this.listener = listener;
        // A null initial list just leaves the adapter empty.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setData(List<RegisterUser> users) {
        data.clear();
        // users must not be null, because its elements are added directly.
        data.addAll(users);
        notifyDataSetChanged();
    }

    public void addData(List<RegisterUser> users) {
        // The insert range starts at the old size. For example, with 20 rows, adding 10 notifies
        // an insert at positions 20 to 29.
        int start = data.size();
        data.addAll(users);
        notifyItemRangeInserted(start, users.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // android.R.layout.simple_list_item_2 provides text1 and text2, which the holder reads.
        return new UserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        final RegisterUser user = data.get(position);
        holder.name.setText(user.getNickname());
        // The registration time is treated as seconds and multiplied by 1000 to get the
        // milliseconds Date expects; for example, 90 becomes 90000. The L suffix makes the product
        // a long.
        holder.time.setText(DateFormat.getDateTimeInstance().format(new Date(user.getRegisterTime() * 1000L)));
        holder.itemView.setOnClickListener(v -> listener.onUserClick(user, holder.getAdapterPosition()));
        // The request fires each time the last row is bound, including rebinds. The listener
        // receives every such call and must ignore repeats.
        if (position == data.size() - 1 && listener instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) listener).onLoadMore();
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        UserViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            time = itemView.findViewById(android.R.id.text2);
        }
    }

    public interface OnUserClickListener {
        void onUserClick(RegisterUser user, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
