package com.ixvirio.app.wucai.chat.api;

import com.dorrotro.common.entity.MsgReadEntity;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.util.List;

import rx.Observable;

/**
 * The stored chat messages. Deleting only flags a message; every query skips flagged ones.
 */
public interface WCMessageRepository {

    /**
     * Flags one message deleted and emits it.
     */
    Observable<WCMessageObject> delMessage(long id);

    /**
     * Up to limit messages of a group older than seq, oldest first.
     */
    Observable<List<WCMessageObject>> getBeforeMessageList(String groupId, long seq, int limit);

    Observable<List<WCMessageObject>> getPhotoListMessage(String groupId);

    /**
     * Marks the group's unread received messages read.
     */
    Observable<Object> markAllNewMsgRead(String groupId);

    /**
     * Flags all messages of a group deleted, and keeps those the server's history holds up to now
     * out of it.
     */
    Observable<Object> clearAllMessage(String groupId);

    /**
     * The other side has read the user's messages up to the entity's max seq.
     */
    Observable<Object> updateSendMsgReadState(MsgReadEntity msgReadEntity);
}
