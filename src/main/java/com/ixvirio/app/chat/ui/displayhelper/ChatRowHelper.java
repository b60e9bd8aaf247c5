package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.chat.ui.adapter.ChatAdapter;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.DisplayItemHelper;

import java.io.File;
import java.util.List;

/**
 * Shows one old chat row: the time when five minutes have passed since the row above, the
 * sender's picture, the send state of the user's own message, and the bubble that the kind of
 * message fills ({@link #bindContent}). Taps on the bubble and the picture go to the chat screen.
 */
public abstract class ChatRowHelper<VH extends ChatRowHolder> extends DisplayItemHelper<ChatItem, VH> {

    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onBindViewHolder(Context context, VH holder, ChatItem item, int realPos,
                                 AbsRegisterRecyclerViewAdapter<VH> adapter, List<Object> payloads) {
        ChatAdapter chatAdapter = (ChatAdapter) (AbsRegisterRecyclerViewAdapter) adapter;
        ChatImageModel message = item.getMessage();
        ChatItem previous = chatAdapter.getDataByIndex(realPos - 1);
        boolean showTime = previous == null
                || message.getTimestamp() - previous.getMessage().getTimestamp() >= TIME_GAP_MS;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.time.setText(DateFormat.format("MM-dd HH:mm", message.getTimestamp()));
        ChatAdapter.ChatView chatView = chatAdapter.getChatView();
        if (holder.avatar != null) {
            Glide.with(holder.avatar).load(item.getSender() == null ? null : item.getSender().getAvatar())
                    .circleCrop().into(holder.avatar);
            holder.avatar.setOnClickListener(v -> chatView.onAvatarClick(v, item, holder.getAdapterPosition()));
        }
        if (holder.state != null) {
            int sendState = message.getSendState();
            holder.state.setVisibility(sendState == 0 ? View.GONE : View.VISIBLE);
            holder.state.setText(sendState == 1 ? "发送中" : "发送失败");
        }
        holder.image.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        bindContent(context, holder, item);
        holder.bubble.setOnClickListener(v -> chatView.onItemClick(v, item, holder.getAdapterPosition()));
        holder.bubble.setOnLongClickListener(v -> {
            chatView.onItemLongClick(v, item, holder.getAdapterPosition());
            return true;
        });
    }

    /**
     * Fills the bubble with the message.
     */
    protected abstract void bindContent(Context context, VH holder, ChatItem item);

    protected static void showText(ChatRowHolder holder, CharSequence text) {
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setText(text);
    }

    /**
     * Shows the local file when it is there, else the address.
     */
    protected static void showImage(ChatRowHolder holder, String localPath, String url) {
        holder.image.setVisibility(View.VISIBLE);
        Object source = !TextUtils.isEmpty(localPath) && new File(localPath).isFile() ? new File(localPath) : url;
        Glide.with(holder.image).load(source).into(holder.image);
    }
}
