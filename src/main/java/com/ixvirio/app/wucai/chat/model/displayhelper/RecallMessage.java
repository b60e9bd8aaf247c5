/*
 * Shows a recalled-message notice by putting the message content into the holder's text view after
 * the base binding; no hide check or payload handling is done here.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;

import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.RecallViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

@BindViewHolder(viewHolder = RecallViewHolder.class)
public class RecallMessage extends BaseMessage<RecallViewHolder> {
    @Override
    public void onBindViewHolder(final Context context, final RecallViewHolder viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<RecallViewHolder> adapter, List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        // Set on every bind, so a recycled holder never keeps another message's text.
        viewHolder.tvContent.setText(messageModel.getMessageObject().getContent());
    }
}
