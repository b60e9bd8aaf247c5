package com.ixvirio.app.wucai.chat.model;

/**
 * A message row of the chat list: the message, the conversation it belongs to, whether the user
 * sent it, and the row before it (for the time divider).
 */
public class MessageModel {

    private final WCContactModel contactsModel;
    private final WCMessageObject messageObject;
    private final boolean mine;
    private boolean needDelaySending;
    private MessageModel preMessageModel;

    public MessageModel(WCContactModel contactsModel, WCMessageObject messageObject, boolean mine) {
        this.contactsModel = contactsModel;
        this.messageObject = messageObject;
        this.mine = mine;
    }

    public WCContactModel getContactsModel() {
        return contactsModel;
    }

    public WCMessageObject getMessageObject() {
        return messageObject;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isNeedDelaySending() {
        return needDelaySending;
    }

    public void setNeedDelaySending(boolean needDelaySending) {
        this.needDelaySending = needDelaySending;
    }

    public MessageModel getPreMessageModel() {
        return preMessageModel;
    }

    public void setPreMessageModel(MessageModel preMessageModel) {
        this.preMessageModel = preMessageModel;
    }
}
