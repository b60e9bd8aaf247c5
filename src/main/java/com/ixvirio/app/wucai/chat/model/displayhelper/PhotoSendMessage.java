package com.ixvirio.app.wucai.chat.model.displayhelper;

import com.ixvirio.app.wucai.chat.viewholders.PhotoSendViewHolder;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * 自己发送照片消息类型
 * 无论是接收方、发送方，都以当前账号对应的角色为参考，即发送方的身份为当前账号对应的身份
 */
@BindViewHolder(viewHolder = PhotoSendViewHolder.class)
public class PhotoSendMessage extends PhotoMessage<PhotoSendViewHolder> {
}
