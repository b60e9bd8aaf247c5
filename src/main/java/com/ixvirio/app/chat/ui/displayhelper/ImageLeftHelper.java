/*
 * Binds a picture from the other side into a left row. showImage gets both the message's local
 * file path and the image content's url.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A picture of the other side.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Left.class)
public class ImageLeftHelper extends ChatRowHelper<ChatRowHolder.Left> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Left holder, ChatItem item) {
        ImageContent image = item.getMessage().getContent().getImage();
        // If the content has no image part, the url is null and only the file path is passed.
        showImage(holder, item.getMessage().getFilePath(), image == null ? null : image.getUrl());
    }
}
