/*
 * Declares callbacks for friend requests; each method takes its result and a Throwable in one call
 * instead of separate success and failure methods.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;

public interface FriendRequestView {
    void showRequestUserInfo(FriendRequestUserInfo requestUserInfo, Throwable throwable);
    /**
     * Sending and answering a request are separate callbacks, each keyed by userId and type.
     */
    void friendRequestCallBack(long userId, int type, Throwable throwable);
    void friendResponseCallback(long userId, int type, Throwable throwable);
    /**
     * isLoadMore travels with the page, so the implementer can tell a further page from a first
     * load.
     */
    void showRequestList(boolean isLoadMore, FriendRequestListEntity requestListEntity, Throwable throwable);
}
