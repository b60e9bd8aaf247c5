/*
 * Shows a recalled message as a centred notice, using the message's own stored text as the
 * notice's words.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A recalled message: the notice that took its place.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Center.class)
public class RecallHelper extends ChatRowHelper<ChatRowHolder.Center> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Center holder, ChatItem item) {
        showText(holder, item.getMessage().getText());
    }
}
