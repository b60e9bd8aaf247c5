/*
 * Sends profile, friendship and block requests for a target user through ProfileRepository and
 * reports each outcome to the view. Most callbacks pass the captured arguments back, with a null
 * throwable on success or the raw throwable on failure. The profile fetch instead stamps the uid
 * onto the entity. On failure it reacts to only one parsed error code. A successful block or
 * unblock also posts a ContactUserBlockEvent through EventBus.postMain, after the view callback.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.wucai.chat.event.ContactUserBlockEvent;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.PersonalProfileView;

public class PersonalProfilePresenter {
    private PersonalProfileView mView;
    private ProfileRepository profileRepository;

    {
        // Runs on every construction, so the repository is ready before setView or any request.
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    public void setView(PersonalProfileView mView) {
        this.mView = mView;
    }

    /**
     * 获取用户详情
     *
     * @param targetUid
     */
    public void getProfileByUid(final long targetUid) {
        profileRepository.getProfileByUid(new DefaultSubscriber<PersonalProfileEntity>() {
            @Override
            public void onNext(PersonalProfileEntity personalProfileEntity) {
                super.onNext(personalProfileEntity);
                // Overwrites the entity's uid with the requested one before display, so the view
                // sees targetUid whatever uid the response carried.
                personalProfileEntity.setUid(targetUid);
                mView.showPersonalProfile(personalProfileEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The parser can return null; in that case the failure is dropped without telling
                // the view.
                RequestError e1 = WCHelper.parseRequestErr(e);
                if (e1 == null) {
                    return;
                }
                // Only this code reaches the view, through userNoun; any other parsed code is
                // ignored here.
                if (e1.getCode() == 780118) {
                    mView.userNoun();
                }
            }
        }, targetUid);
    }

    /**
     * 好友请求接口
     */
    public void friendRequestDo(final long targetUid, final int action) {
        // The response string is discarded, and success is signalled by a null throwable; for
        // example, friendRequestCallBack(42, action, null).
        profileRepository.friendRequestDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                mView.friendRequestCallBack(targetUid, action, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.friendRequestCallBack(targetUid, action, e);
            }
        }, targetUid, action);
    }

    /**
     * 答复好友请求
     */
    public void friendResponseDo(final long targetUid, final int action) {
        // Same contract as friendRequestDo, reported through friendResponseCallback.
        profileRepository.friendResponseDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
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
     * 删除好友
     *
     * @param groupId
     * @param targetUid
     */
    public void friendDeleteDo(final String groupId, final long targetUid) {
        // groupId is not sent; only targetUid goes to the repository, and groupId is captured so
        // the callback can return it.
        profileRepository.friendDeleteDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                mView.friendDeleteCallBack(groupId, targetUid, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.friendDeleteCallBack(groupId, targetUid, e);
            }
        }, targetUid);
    }

    /**
     * 拉黑用户
     *
     * @param uid
     */
    public void blockDo(final String groupId, final long uid) {
        // As in friendDeleteDo, groupId is only echoed and the request carries just uid.
        profileRepository.blockDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                // The view callback runs before the event is posted. The event is sent only on
                // success, with true as the block state.
                mView.blockDoCallBack(groupId, uid, null);

                // 发送拉黑状态改变event
                EventBus.postMain(ContactUserBlockEvent.class).onBlockContact(uid, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.blockDoCallBack(groupId, uid, e);
            }
        }, uid);
    }

    /**
     * 取消拉黑
     */
    public void blockRemove(final long targetUid) {
        profileRepository.blockRemove(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Mirrors blockDo: the view is told first, then the event is posted with false. A
                // failed unblock posts no event.
                mView.blockRemoveCallBack(targetUid, null);

                // 发送拉黑状态改变event
                EventBus.postMain(ContactUserBlockEvent.class).onBlockContact(targetUid, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.blockRemoveCallBack(targetUid, e);
            }
        }, targetUid);
    }
}
