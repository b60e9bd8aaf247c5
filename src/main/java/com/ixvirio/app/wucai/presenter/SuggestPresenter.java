/*
 * Drives the suggested-user list. It triggers a recommendation recalculation, loads pages by
 * timestamp, removes a suggestion, checks phone numbers and sends a friend request, using three
 * repositories built in instance initializers. Results go back to the view with the flags,
 * entities and positions captured at call time. That way each response carries the refresh flag or
 * row that started it. calcRecUsers reports nothing to the view.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.SuggestRepository;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.api.SuggestApi;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.SuggestRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.view.SuggestView;

public class SuggestPresenter {
    private SuggestView mView;
    private SuggestRepository suggestRepository;

    {
        // The three initializer blocks run in textual order on construction, so every repository
        // exists before any request.
        suggestRepository = new SuggestRepository(new SuggestRemoteDataSource(new SuggestApi()));
    }

    private FriendRepository friendRepository;

    {
        friendRepository = new FriendRepository(new FriendRemoteDataSource(new FriendApi()));

    }

    private ProfileRepository profileRepository;

    {
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    public void setView(SuggestView mView) {
        this.mView = mView;
    }

    /**
     * 重算推荐用户的初始化
     */
    public void calcRecUsers() {
        // The diamond yields a DefaultSubscriber with no overrides, so success and failure are
        // handled by the base class only.
        suggestRepository.calcRecUsers(new DefaultSubscriber<>());
    }

    /**
     * 获取可能认识的多人列表
     */
    public void getRecUserList(final boolean onRefresh, final long lastTs) {
        // lastTs is sent before the subscriber; onRefresh is not sent and is only echoed to both
        // callbacks.
        suggestRepository.getRecUserList(lastTs, new DefaultSubscriber<SuggestListEntity>() {
            @Override
            public void onNext(SuggestListEntity suggestListEntity) {
                super.onNext(suggestListEntity);
                mView.loadRecUserListSuc(onRefresh, suggestListEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.loadRecUserListFail(onRefresh, e);
            }
        });
    }

    /**
     * 删除可能推荐用户
     *
     * @param recUid
     * @param entity
     */
    public void removeRecUser(final long recUid, final SuggestEntity entity) {
        // The view gets back the same SuggestEntity it passed in, not data from the response
        // string.
        suggestRepository.removeRecUser(recUid, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String tt) {
                super.onNext(tt);
                mView.showRemoveSuc(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view is told of the failure first, then the forbid check runs. Its boolean
                // result is ignored, so both steps happen for every error.
                mView.showRemoveFail(entity);
                ProfileHelper.checkUserIsForbid(e);
            }
        });
    }

    /**
     * 本地通讯录 检测注册用户
     *
     * @param isFirst
     * @param phones
     * @param needInfo
     */
    public void checkUserFromPhone(final boolean isFirst, final String[] phones, boolean needInfo, final int position) {
        // A null phones array throws here, before any request. isFirst and position are only
        // echoed back, and needInfo is only forwarded.
        LogUtil.d("renderContactsData size {}", phones.length);
        friendRepository.checkUserFromPhone(new DefaultSubscriber<PhoneRegisterEntity>() {
            @Override
            public void onNext(PhoneRegisterEntity phoneRegisterEntity) {
                super.onNext(phoneRegisterEntity);
                // Logs the captured array's length again; the view receives this same array below.
                LogUtil.d("renderContactsData size {}", phones.length);
                mView.showCheckUserFromPhone(isFirst, phones, phoneRegisterEntity, position, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showCheckUserFromPhone(isFirst, phones, null, position, e);
            }
        }, phones, needInfo);
    }

    /**
     * 好友请求
     *
     * @param targetUid
     */
    public void friendRequestDo(final long targetUid, final SuggestEntity entity) {
        // The action sent is always 0. Results go to the friendResponse callbacks with the entity
        // the request was made for.
        profileRepository.friendRequestDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                // The returned string is dropped; only the captured entity is reported.
                mView.friendResponseSuc(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.friendResponseFail(entity, e);
            }
        }, targetUid, 0);
    }
}
