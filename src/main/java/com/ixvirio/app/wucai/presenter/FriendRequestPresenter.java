/*
 * Presenter for friend requests. It loads the request list and request summary info from
 * FriendRepository, and it answers or sends friend requests through ProfileRepository. Each
 * callback into the FriendRequestView passes either the result or the error, with the other left
 * null. The action calls also pass back the target uid and action code so the view can match each
 * reply to the request that caused it.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.view.FriendRequestView;

public class FriendRequestPresenter {
    private FriendRequestView mView;
    /**
     * Each presenter builds two repositories: the friend one reads request data and the profile
     * one acts on a target user.
     */
    private FriendRepository requestRepository = new FriendRepository(new FriendRemoteDataSource(new FriendApi()));
    private ProfileRepository profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));

    public void setView(FriendRequestView mView) {
        this.mView = mView;
    }

    /**
     * type and cursor go to the repository after the subscriber, unchanged, and onRefresh is only
     * passed back to the view.
     */
    public void getFriendRequestList(boolean onRefresh, int type, long cursor) {
        requestRepository.getFriendRequestList(new DefaultSubscriber<FriendRequestListEntity>() {
            @Override
            public void onNext(FriendRequestListEntity entity) {
                super.onNext(entity);
                mView.showRequestList(onRefresh, entity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showRequestList(onRefresh, null, e);
            }
        }, type, cursor);
    }

    public void getFriendRequestInfo() {
        requestRepository.getFriendRequestInfo(new DefaultSubscriber<FriendRequestUserInfo>() {
            @Override
            public void onNext(FriendRequestUserInfo info) {
                super.onNext(info);
                mView.showRequestUserInfo(info, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showRequestUserInfo(null, e);
            }
        });
    }

    /**
     * Answers a request involving targetUid with the given action code, and both outcomes go to
     * friendResponseCallback.
     */
    public void friendResponseDo(long targetUid, int action) {
        profileRepository.friendResponseDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.friendResponseCallback(targetUid, action, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.friendResponseCallback(targetUid, action, e);
            }
        }, targetUid, action);
    }

    /**
     * Sends a request action to targetUid. Both outcomes go to friendRequestCallBack, a separate
     * view method from the response callback.
     */
    public void friendRequestDo(long targetUid, int action) {
        profileRepository.friendRequestDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.friendRequestCallBack(targetUid, action, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.friendRequestCallBack(targetUid, action, e);
            }
        }, targetUid, action);
    }

}
