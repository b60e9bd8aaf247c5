/*
 * Looks up a user by keyword through SuggestRepository and sends friend requests through
 * ProfileRepository. Each result goes to the view through separate success and failure methods.
 * The two repositories come from two instance initializers that run in textual order on
 * construction, before setView can be called.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.SuggestRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.api.SuggestApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.SuggestRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.SearchUserView;

public class SearchUserPresenter {
    private SearchUserView mView;
    private SuggestRepository repository;

    {
        // The first of two initializer blocks. Both run on every construction, so each repository
        // exists before any request.
        repository = new SuggestRepository(new SuggestRemoteDataSource(new SuggestApi()));
    }

    private ProfileRepository profileRepository;

    {
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    public void setView(SearchUserView mView) {
        this.mView = mView;
    }

    /**
     * 查找用户
     *
     * @param keyword
     */
    public void searchUser(final String keyword) {
        // keyword goes before the subscriber, and a hit arrives as a single FriendInfo, not a
        // list.
        repository.searchUser(keyword, new DefaultSubscriber<FriendListEntity.FriendInfo>() {
            @Override
            public void onNext(FriendListEntity.FriendInfo friendInfo) {
                super.onNext(friendInfo);
                mView.searchUserSuc(friendInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // PersonalProfilePresenter checks this parser's result for null, but here it is
                // handed on as is, so searchUserFail may receive null.
                RequestError e1 = WCHelper.parseRequestErr(e);
                mView.searchUserFail(e1);
            }
        });
    }

    /**
     * 好友请求接口
     */
    public void friendRequestDo(final long targetUid, final int action, final int position) {
        // position never reaches the repository; it is captured and returned in both callbacks,
        // together with targetUid and action.
        profileRepository.friendRequestDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                mView.friendRequestCallSuc(targetUid, action, position);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.friendRequestCallFail(targetUid, action, position, e);
            }
        }, targetUid, action);
    }
}
