/*
 * Receives phone-contact registration checks and friend list pages, each paired with a Throwable
 * for failures.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;

public interface FriendView {
    /**
     * The queried phone numbers and a source value come back with the result, so the implementer
     * knows which lookup it answers.
     */
    void showCheckUserFromPhone(String[] arr, PhoneRegisterEntity phoneRegisterEntity, int source, Throwable requestError);
    void showFriendList(boolean isLoadMore, FriendListEntity friendListEntity, Throwable requestError);
}
