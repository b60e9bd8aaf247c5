/*
 * Binds a text message from the other side into a left row by giving the message's stored text to
 * showText unchanged.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A text message of the other side.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Left.class)
public class TextLeftHelper extends ChatRowHelper<ChatRowHolder.Left> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Left holder, ChatItem item) {
        showText(holder, item.getMessage().getText());
    }
}
