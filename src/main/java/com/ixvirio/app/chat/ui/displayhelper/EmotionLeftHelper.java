/*
 * Binds a sticker message from the other side into a left row. It passes the sticker's url to
 * showImage with no local file path; if the content has no emotion part, the url passed is null.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A sticker of the other side.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Left.class)
public class EmotionLeftHelper extends ChatRowHelper<ChatRowHolder.Left> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Left holder, ChatItem item) {
        EmotionContent emotion = item.getMessage().getContent().getEmotion();
        showImage(holder, null, emotion == null ? null : emotion.getUrl());
    }
}
