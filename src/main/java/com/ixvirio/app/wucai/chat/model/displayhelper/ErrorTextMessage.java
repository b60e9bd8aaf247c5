/*
 * Binds the error row: the base class first sets the model, send marks, time and avatar, then the
 * row's text becomes the stored message content.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;

import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.ErrorTextViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

/**
 * A local error row (type 1314), e.g. why a message could not be sent.
 */
@BindViewHolder(viewHolder = ErrorTextViewHolder.class)
public class ErrorTextMessage extends BaseMessage<ErrorTextViewHolder> {

    @Override
    public void onBindViewHolder(Context context, ErrorTextViewHolder viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<ErrorTextViewHolder> adapter, List<Object> payloads) {
        // Runs before the text, so a partial bind with payloads, which ends early in the base,
        // still refreshes the content here.
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        viewHolder.tvContent.setText(messageModel.getMessageObject().getContent());
    }
}
