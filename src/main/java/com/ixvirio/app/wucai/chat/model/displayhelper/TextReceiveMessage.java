/*
 * Binds received text messages to their own holder type, reusing TextMessage's hide check and text
 * setting unchanged.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;

import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.TextReceiveViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

/**
 * 接收文本消息类型
 * 无论是接收方、发送方，都以当前账号对应的角色为参考，即发送方的身份为当前账号对应的身份
 */
@BindViewHolder(viewHolder = TextReceiveViewHolder.class)
public class TextReceiveMessage extends TextMessage<TextReceiveViewHolder> {

    /**
     * Adds nothing to the parent binding; received text needs no extra work beyond what
     * TextMessage does.
     */
    @Override
    public void onBindViewHolder(Context context, TextReceiveViewHolder viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<TextReceiveViewHolder> adapter, List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);

    }
}
