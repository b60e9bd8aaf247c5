package com.ixvirio.app.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.recycleradapter.ItemTypeManager;
import com.ixvirio.recycleradapter.loadmore.LoadMoreRegisterRecyclerViewAdapter;

/**
 * The old chat's message list: older pages load from the top, a row's taps go to the chat screen
 * ({@link ChatView}), and the empty view shows while there is no message.
 */
public class ChatAdapter extends LoadMoreRegisterRecyclerViewAdapter<ChatItem> {

    /**
     * The chat screen as the rows see it.
     */
    public interface ChatView {
        void onAvatarClick(View view, ChatItem chatItem, int position);

        void onItemClick(View view, ChatItem item, int position);

        void onItemLongClick(View view, ChatItem chatItem, int position);

        Context getActivityContext();
    }

    private ChatView chatView;
    private View emptyView;

    public ChatAdapter(Activity activity, ItemTypeManager<ChatItem> itemTypeManager, RecyclerView recyclerView) {
        super(activity, itemTypeManager, recyclerView, null);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showEmptyView();
            }
        });
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public ChatView getChatView() {
        return chatView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        showEmptyView();
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void addItem(int index, ChatItem item) {
        addItem(index, item, false);
    }

    /**
     * Replaces the row of the same message, or adds the item at the end when it has none.
     */
    public void updateItem(ChatItem item) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getMessage().getId() == item.getMessage().getId()) {
                dataList.set(i, item);
                notifyItemChanged(getAdapterPosByDataIndex(i));
                return;
            }
        }
        addItem(dataList.size(), item);
    }

    public void deleteItem(int index) {
        if (index >= 0 && index < dataList.size()) {
            dataList.remove(index);
            notifyItemRemoved(getAdapterPosByDataIndex(index));
        }
    }
}
