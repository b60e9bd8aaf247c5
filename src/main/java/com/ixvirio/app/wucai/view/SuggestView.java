/*
 * Declares callbacks for recommended users: loading pages, answering a suggestion, removing one,
 * and checking phone contacts.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;

public interface SuggestView {
    void loadRecUserListSuc(boolean isLoadMore, SuggestListEntity suggestListEntity);
    void loadRecUserListFail(boolean isLoadMore, Throwable throwable);
    /**
     * Response and removal results all pass back the SuggestEntity they concern, so the
     * implementer can update that item directly.
     */
    void friendResponseSuc(SuggestEntity entity);
    void friendResponseFail(SuggestEntity entity, Throwable throwable);
    /**
     * Removal identifies the suggestion by its entity.
     */
    void showRemoveSuc(SuggestEntity entity);
    void showRemoveFail(SuggestEntity entity);
    /**
     * This phone-check callback adds isLoadMore ahead of the SuggestLoadView signature.
     */
    void showCheckUserFromPhone(boolean isLoadMore, String[] arr, PhoneRegisterEntity phoneRegisterEntity, int source, Throwable requestError);
}
