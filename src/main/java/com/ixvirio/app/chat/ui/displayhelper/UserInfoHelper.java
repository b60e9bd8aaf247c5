/*
 * Shows a user card as a centred notice containing the card's description.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.domain.model.chat.content.UserInfoContent;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A user's card: its description.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Center.class)
public class UserInfoHelper extends ChatRowHelper<ChatRowHolder.Center> {

    @Override
    protected void bindContent(Context context, ChatRowHolder.Center holder, ChatItem item) {
        UserInfoContent info = item.getMessage().getContent().getUserInfo();
        // If the content has no user-info part, the notice gets an empty string instead of null.
        showText(holder, info == null ? "" : info.getDescription());
    }
}
