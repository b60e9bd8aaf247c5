/*
 * Shared binding for sent and received text messages, generic over the holder type so that each
 * subclass only picks its holder.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrotro.common.account.AccountManager;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.TextViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;

import java.util.List;

public class TextMessage<T extends TextViewHolder> extends BaseMessage<T> {

    @Override
    public void onBindViewHolder(final Context context, final T viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<T> adapter, List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        // When the hide field matches the current uid, the whole content view is hidden. Otherwise
        // it is made visible again, since recycled holders may carry the hidden state, and the
        // text is set.
        if (messageModel.getMessageObject().getHide() == AccountManager.getAccount().getUid()) {//自己的隐藏消息
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(messageModel.getMessageObject().getContent());
        }

    }

    /**
     * Overridden with empty bodies, so text holders do nothing on window attach or detach.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull T holder) {

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull T holder) {

    }


}
