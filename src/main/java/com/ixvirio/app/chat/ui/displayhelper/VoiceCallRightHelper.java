/*
 * Shows the user's own voice call in a right row as text.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A voice call of the user, with its outcome.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Right.class)
public class VoiceCallRightHelper extends ChatRowHelper<ChatRowHolder.Right> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Right holder, ChatItem item) {
        String text = item.getMessage().getText();
        // If the text is null or empty, it falls back to getPartOne(), so the row still has words
        // when no text was stored.
        showText(holder, android.text.TextUtils.isEmpty(text) ? item.getMessage().getPartOne() : text);
    }
}
