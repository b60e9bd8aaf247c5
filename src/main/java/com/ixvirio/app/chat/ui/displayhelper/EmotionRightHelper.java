/*
 * Binds the user's own sticker message into a right row. It passes the sticker's url to showImage
 * with no local file path; if the content has no emotion part, the url passed is null.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A sticker of the user.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Right.class)
public class EmotionRightHelper extends ChatRowHelper<ChatRowHolder.Right> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Right holder, ChatItem item) {
        EmotionContent emotion = item.getMessage().getContent().getEmotion();
        showImage(holder, null, emotion == null ? null : emotion.getUrl());
    }
}
