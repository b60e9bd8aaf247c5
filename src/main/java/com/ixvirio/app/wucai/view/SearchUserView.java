/*
 * Receives the result of a user search and the outcome of sending a friend request to the found
 * user.
 */
package com.ixvirio.app.wucai.view;

import com.dorrotro.common.entity.RequestError;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;

public interface SearchUserView {
    void searchUserSuc(FriendListEntity.FriendInfo friendInfo);
    void searchUserFail(RequestError error);
    /**
     * uid, position and type identify which row and action a request result belongs to.
     */
    void friendRequestCallSuc(long uid, int position, int type);
    void friendRequestCallFail(long uid, int position, int type, Throwable throwable);
}
