package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;

public interface SuggestView {
    void loadRecUserListSuc(boolean isLoadMore, SuggestListEntity suggestListEntity);
    void loadRecUserListFail(boolean isLoadMore, Throwable throwable);
    void friendResponseSuc(int position);
    void friendResponseFail(int position, Throwable throwable);
    /**
     * Removal identifies the user by an int ID.
     */
    void showRemoveSuc(int userId);
    void showRemoveFail(int userId);
    /**
     * Adds isLoadMore to the phone check that FriendView and SuggestLoadView declare without it.
     */
    void showCheckUserFromPhone(boolean isLoadMore, String[] arr, PhoneRegisterEntity phoneRegisterEntity, int source, Throwable requestError);
}
