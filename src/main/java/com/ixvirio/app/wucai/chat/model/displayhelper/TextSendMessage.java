package com.ixvirio.app.wucai.chat.model.displayhelper;

import com.ixvirio.app.wucai.chat.viewholders.TextSendViewHolder;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * 自己发送文本消息类型
 * 无论是接收方、发送方，都以当前账号对应的角色为参考，即发送方的身份为当前账号对应的身份
 */
@BindViewHolder(viewHolder = TextSendViewHolder.class)
public class TextSendMessage extends TextMessage<TextSendViewHolder> {
}
