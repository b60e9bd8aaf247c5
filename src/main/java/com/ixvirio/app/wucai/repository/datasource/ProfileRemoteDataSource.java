/*
 * Wraps user-profile server calls for the repository layer. These cover reading profiles, remarks,
 * friend request and response, deletion, blocking, common lists and username updates. The
 * constructor passes the ProfileApi to BaseRemoteDatasource and keeps it in a final field. Each
 * method forwards its arguments unchanged to the api method of the same name and returns that
 * Observable with no mapping or validation.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.entity.profile.BlockListEntity;
import com.ixvirio.app.wucai.repository.entity.profile.FriendFamilyCommonListEntity;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;

import rx.Observable;

public class ProfileRemoteDataSource extends BaseRemoteDatasource {

    private final ProfileApi mApi;

    public ProfileRemoteDataSource(ProfileApi mApi) {
        super(mApi);
        this.mApi = mApi;
    }

    /**
     * Takes no id, unlike getProfileByUid, and returns a different entity type, UserProfileEntity.
     */
    public Observable<UserProfileEntity> getUserProfile() {
        return mApi.getUserProfile();
    }

    public Observable<PersonalProfileEntity> getProfileByUid(long targetId) {
        return mApi.getProfileByUid(targetId);
    }

    /**
     * remark is forwarded as given; a null or empty remark is not filtered here.
     */
    public Observable<String> remarkSet(long targetId, String remark) {
        return mApi.remarkSet(targetId, remark);
    }

    /**
     * action and response are int codes passed through as given; no allowed range is enforced
     * here.
     */
    public Observable<String> friendRequestDo(long targetId, int action) {
        return mApi.friendRequestDo(targetId, action);
    }

    public Observable<String> friendResponseDo(long targetId, int response) {
        return mApi.friendResponseDo(targetId, response);
    }

    /**
     * friendDeleteDo, blockDo and blockRemove each take only the target's long id.
     */
    public Observable<String> friendDeleteDo(long targetId) {
        return mApi.friendDeleteDo(targetId);
    }

    /**
     * Both common-list calls take targetId first and lastId second; swapping them still
     * compiles because both are long.
     */
    public Observable<FriendFamilyCommonListEntity> friendGetCommonList(long targetId, long lastId) {
        return mApi.friendGetCommonList(targetId, lastId);
    }

    public Observable<FriendFamilyCommonListEntity> familyGetCommonList(long targetId, long lastId) {
        return mApi.familyGetCommonList(targetId, lastId);
    }

    public Observable<String> blockDo(long targetId) {
        return mApi.blockDo(targetId);
    }

    public Observable<String> blockRemove(long targetId) {
        return mApi.blockRemove(targetId);
    }

    /**
     * lastTs is forwarded unchanged; no default is substituted here.
     */
    public Observable<BlockListEntity> blockGetList(long lastTs) {
        return mApi.blockGetList(lastTs);
    }

    /**
     * Both key and value are plain strings, so passing them in the wrong order compiles. Neither
     * is checked here.
     */
    public Observable<String> updateProfileInfo(String key, String value) {
        return mApi.updateProfileInfo(key, value);
    }

    /**
     * updateUsername and updateUsernameCheckSetStatus are separate calls. This class does not
     * chain one to the other.
     */
    public Observable<String> updateUsername(String username) {
        return mApi.updateUsername(username);
    }

    public Observable<String> updateUsernameCheckSetStatus() {
        return mApi.updateUsernameCheckSetStatus();
    }
}
