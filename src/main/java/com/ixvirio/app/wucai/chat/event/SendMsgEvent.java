package com.ixvirio.app.wucai.chat.event;

import com.dorrotro.common.entity.MsgReadEntity;
import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;

/**
 * State changes of sent messages, read receipts and send failures.
 */
public interface SendMsgEvent extends IEvent {

    void onMsgSendStatusChanged(WCMessageObject newMessage);

    void onMsgReadStatusChanged(WCMessageObject newMessage);

    void onMsgTypeChanged(WCMessageObject newMessage);

    void sendLoveWords(String loveWords);

    void sendMsgReadState(MsgReadEntity msgReadEntity);

    /**
     * Only the chat screen shows a failed send; other listeners ignore it.
     */
    default void onSendFail(int errorCode, String errorMsg) {
    }
}
