package com.ixvirio.app.wucai.chat.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.chat.model.WCContactModel;

/**
 * Changes of the stored conversations (contacts), for the conversation list and the unread badge.
 */
public interface ContactDbEvent extends IEvent {

    void onContactChanged(WCContactModel contact, boolean isNewMsg);

    void onContactAdd(WCContactModel contact);

    void onContactDelete(WCContactModel contact);

    void clearContactUnread(WCContactModel contact);

    void onContactDeleteChanged(WCContactModel contact);

    /**
     * A contact's profile may have changed: his group info is to be fetched again.
     */
    void onUpdateContactsInfo(long uid, String groupId);
}
