/*
 * Binds the user's own short video into a right row, showing the cover through showImage and the
 * length as text.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A short video of the user: its cover and length.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Right.class)
public class ShortVideoRightHelper extends ChatRowHelper<ChatRowHolder.Right> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Right holder, ChatItem item) {
        ShortVideoContent video = item.getMessage().getContent().getShortVideo();
        // If the content has no short-video part, this helper sets neither the image nor the text.
        if (video != null) {
            showImage(holder, null, video.getCover());
            // The duration is followed by a double quote, so a duration of 12 gives ▶ 12".
            showText(holder, "▶ " + video.getDuration() + "\"");
        }
    }
}
