package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.wucai.chat.model.WCContactModel;

import java.util.List;

import rx.Observable;

/**
 * The stored conversations (one contact row per chat group).
 */
public interface WCFriendRepository {

    /**
     * The conversation of a group; completes empty when there is none.
     */
    Observable<WCContactModel> getFriend(String groupId);

    /**
     * The conversation with a user; completes empty when there is none.
     */
    Observable<WCContactModel> getFriendByUserId(long userId);

    /**
     * Unread received messages over all conversations.
     */
    Observable<Integer> getUnreadCount();

    /**
     * Drops the conversation with a user who was unfriended or blocked.
     */
    Observable<Boolean> removeFriend(long uid, boolean isBlock);

    /**
     * Brings a conversation in line with its messages after they changed: deletes the row when
     * deleteContact, else points it at its last message and stores hasEmpty (kept with no
     * messages, e.g. for a draft).
     */
    Observable<Boolean> updateContactFormMessageList(String groupId, boolean deleteContact, boolean hasEmpty);

    Observable<Boolean> updateContactFormTopList(String groupId, boolean isTop);

    /**
     * All conversations, pinned first, then newest first.
     */
    Observable<List<WCContactModel>> getAllTypeContactList();
}
