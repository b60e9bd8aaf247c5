/*
 * Presenter that loads the friend list and checks which phone numbers belong to registered users,
 * reporting both to a FriendView set through setView. Each view callback carries either a result
 * or a throwable, with the other left null, so the view handles success and failure in one method.
 * The subscriber captures caller values such as onRefresh, phones and position and passes them
 * back unchanged.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.view.FriendView;

/**
 * description:  好友
 */
public class FriendPresenter {
    private FriendView mView;
    private FriendRepository friendRepository = new FriendRepository(new FriendRemoteDataSource(new FriendApi()));

    public void setView(FriendView mView) {
        this.mView = mView;
    }

    public void getFriendList(boolean onRefresh, long cursor) {
        // This repository takes the subscriber first and the cursor last.
        friendRepository.getFriendList(new DefaultSubscriber<FriendListEntity>() {
            @Override
            public void onNext(FriendListEntity entity) {
                super.onNext(entity);
                mView.showFriendList(onRefresh, entity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showFriendList(onRefresh, null, e);
            }
        }, cursor);
    }

    public void checkUserFromPhone(String[] phones, boolean needInfo, int position) {
        // The array length is logged before the request and again on success. A null array would
        // throw here before any request is made.
        LogUtil.d(
                "renderContactsData size {}",
                phones.length
        );
        friendRepository.checkUserFromPhone(new DefaultSubscriber<PhoneRegisterEntity>() {
            @Override
            public void onNext(PhoneRegisterEntity entity) {
                super.onNext(entity);
                LogUtil.d(
                        "renderContactsData size {}",
                        phones.length
                );
                mView.showCheckUserFromPhone(phones, entity, position, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showCheckUserFromPhone(phones, null, position, e);
            }
        }, phones, needInfo);
    }

}
