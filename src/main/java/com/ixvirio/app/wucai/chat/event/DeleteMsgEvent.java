package com.ixvirio.app.wucai.chat.event;

import com.dorrotro.lib.eventbus.IEvent;

/**
 * Requests on a whole conversation from the chat screen or the conversation list: pin or unpin it,
 * clear its messages (with or without the conversation row).
 */
public interface DeleteMsgEvent extends IEvent {

    void onTopMsg(String groupId, boolean isTop);

    void onDeleteMsg(String groupId);

    void onDeleteMsgNoContact(String groupId);
}
