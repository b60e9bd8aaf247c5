/*
 * Binds the user's own text message into a right row by giving the message's stored text to
 * showText unchanged.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A text message of the user.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Right.class)
public class TextRightHelper extends ChatRowHelper<ChatRowHolder.Right> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Right holder, ChatItem item) {
        showText(holder, item.getMessage().getText());
    }
}
