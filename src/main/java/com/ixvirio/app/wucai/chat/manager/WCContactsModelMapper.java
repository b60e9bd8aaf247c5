/*
 * Copies the fields of stored contact and message rows into new models for the screens. The
 * contact mapper calls the message mapper for the last message, and both return null for a null
 * row instead of throwing.
 */
package com.ixvirio.app.wucai.chat.manager;

import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;

/**
 * Maps the stored chat rows to the models the screens use.
 */
public class WCContactsModelMapper {

    private WCContactsModelMapper() {
    }

    /**
     * Null for a null row. The last message is given separately, since it lives in its own table.
     */
    public static WCContactModel mapper(ContactDBEntity contact, MessageDBEntity lastMessage, int unReadCount) {
        if (contact == null) {
            return null;
        }
        WCContactModel model = new WCContactModel();
        model.setGroupId(contact.getGroupId());
        model.setUid(contact.getUserId());
        model.setName(contact.getName());
        model.setRemark(contact.getRemark());
        model.setAvatar(contact.getAvatar());
        model.setStatus(contact.getStatus());
        model.setTop(contact.getTop());
        model.setLove(contact.getIsLove());
        model.setHasEmpty(contact.getHasEmpty());
        model.setHasLoadAllHistoryMsg(contact.getHasLoadAllHistory());
        model.setUnReadCount(unReadCount);
        // A null last message maps to null, so a contact with no messages gets no last message.
        WCMessageObject last = mapper(lastMessage);
        model.setLastMessage(last);
        // For that case the preview text is empty: for example, mapper(contact) gives content ""
        // and unread count 0.
        model.setContent(last == null ? "" : last.getContent());
        return model;
    }

    /**
     * The contact alone, without its last message and unread count.
     */
    public static WCContactModel mapper(ContactDBEntity contact) {
        // Passes null and 0, so the model has no last message, content "" and unread count 0.
        return mapper(contact, null, 0);
    }

    /**
     * Null for a null row.
     */
    public static WCMessageObject mapper(MessageDBEntity message) {
        if (message == null) {
            return null;
        }
        WCMessageObject object = new WCMessageObject();
        // The id is the database row id, which the voice player and recall use to find the
        // message.
        object.setId(message.getId());
        object.setSeq(message.getSeq());
        object.setGroupId(message.getGroupId());
        object.setContent(message.getContent());
        object.setMsgType(message.getMsgType());
        // The type description is filled from the same stored type value as the message type.
        object.setTypeDes(message.getMsgType());
        object.setSendUid(message.getSendUid());
        object.setSendState(message.getSendState());
        object.setReadState(message.getReadState());
        object.setDate(message.getDate());
        object.setSrcPath(message.getSrcPath());
        return object;
    }
}
