/*
 * Three notifications about a ChatImageModel message, for changes to send status, read status and
 * type, each relayed by SendMsgEventProxy.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

@Event public interface SendMsgEvent extends IEvent {
    void onMsgSendStatusChanged(ChatImageModel message);
    void onMsgReadStatusChanged(ChatImageModel message);
    void onMsgTypeChanged(ChatImageModel message);
}
