/*
 * Shows ContactModel rows in a RecyclerView. setData replaces the list, records a contact count
 * that can differ from the row count, and redraws everything. Each bind sets three handlers: a row
 * tap, a row long press, and an avatar tap. The avatar tap calls one of two listener methods
 * depending on the contact's type.
 */
package com.ixvirio.app.singleton.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the right drawer's friends or conversations: a tap opens the contact, a long press
 * its menu, and a tap on the picture is the row's action.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    private final Context context;
    private final OnContactActionListener listener;
    /**
     * This is never null after construction, because setData replaces a null list with an empty
     * one.
     */
    private List<ContactModel> data;
    /**
     * This is reported by getContactCount and is kept apart from getItemCount. A caller can set it
     * to a total larger than the rows loaded so far.
     */
    private int contactCount;

    public ContactAdapter(Context context, List<ContactModel> data, OnContactActionListener listener) {
        this.context = context;
        this.listener = listener;
        setData(data);
    }

    public List<ContactModel> getData() {
        return data;
    }

    public void setData(List<ContactModel> data) {
        // With no explicit count, the count is the list size; a null list gives 0.
        setData(data, data == null ? 0 : data.size());
    }

    /**
     * The rows, and the count of contacts to report (the server's count for the friends).
     */
    public void setData(List<ContactModel> data, int contactCount) {
        // The list passed in is kept as it is, not copied, so later changes the caller makes to it
        // show up after the next notify.
        this.data = data == null ? new ArrayList<>() : data;
        this.contactCount = contactCount;
        notifyDataSetChanged();
    }

    public int getContactCount() {
        return contactCount;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        final ContactModel contact = data.get(position);
        holder.name.setText(contact.getNickname());
        ImageLoader.with(context).load(contact.getAvatar()).placeholder(R.color.single_image_placeholder_color)
                .circle(true).into(holder.avatar);
        // The contact is captured in the lambda, so a tap reports the model that was bound, even
        // if the holder is recycled before the tap.
        holder.itemView.setOnClickListener(v -> listener.onFriendClick(v, contact));
        holder.itemView.setOnLongClickListener(v -> {
            listener.showFriendMenu(v, contact);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        });
        holder.avatar.setOnClickListener(v -> {
            // Type 0 calls onDialogAction and every other type calls onFriendAction.
            if (contact.getType() == 0) {
                listener.onDialogAction(contact);
            } else {
                listener.onFriendAction(contact);
            }
        });
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;

        ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnContactActionListener {
        void onFriendClick(View view, ContactModel friend);

        void showFriendMenu(View view, ContactModel friend);

        void onFriendAction(ContactModel friend);

        void onDialogAction(ContactModel friend);
    }
}
