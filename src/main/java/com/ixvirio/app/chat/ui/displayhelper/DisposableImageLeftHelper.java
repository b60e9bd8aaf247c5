package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A one-time photo of the other side: held to be seen once, then marked seen (read state 2).
 */
@BindViewHolder(viewHolder = ChatRowHolder.Left.class)
public class DisposableImageLeftHelper extends ChatRowHelper<ChatRowHolder.Left> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Left holder, ChatItem item) {
        showText(holder, item.getMessage().getPartOne() + (item.getMessage().getStatus() == 2 ? " 已查看" : " 按住查看"));
    }
}
