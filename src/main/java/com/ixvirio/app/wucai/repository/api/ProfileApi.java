/*
 * Wraps the profile, friend, family, remark and block endpoints of the user and trends services as
 * RxJava Observables. Each method builds its parameters into a fresh HashMap and turns a path
 * constant into a full URL with createUrl. It then hands both, with the response class, to the
 * inherited httpExecutor, which returns the Observable. The class keeps no state of its own
 * between calls, so paging cursors and ids must be tracked by the caller.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.profile.BlockListEntity;
import com.ixvirio.app.wucai.repository.entity.profile.FriendFamilyCommonListEntity;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ProfileApi extends BaseApi {

    /**
     * The public path constants can be read by other classes; the private ones below are used only
     * inside this class. Every path begins with a slash and is appended to the server address
     * unchanged.
     */
    public static final String FRIEND_REQUEST_API = "/nwtrends/v1/friend/request";
    public static final String FRIEND_RESPONSE_API = "/nwtrends/v1/friend/response";
    public static final String FRIEND_DELETE_API = "/nwtrends/v1/friend/deleted";
    public static final String REMARK_SET_API = "/nwuser/v1/mixer/remark_set";
    public static final String FRIEND_GET_COMMON_LIST = "/nwtrends/v1/friend/get_common_list";
    public static final String GET_USER_PROFILE_BY_UID = "/nwuser/v1/profile/get_info_by_uid";
    public static final String FAMILY_GET_COMMON_LIST = "/nwtrends/v1/family/get_common_list";
    public static final String BLOCK_DO_API = "/nwuser/v1/block/do";
    public static final String BLOCK_REMOVE_API = "/nwuser/v1/block/remove";
    public static final String BLOCK_GET_LIST_API = "/nwuser/v1/block/get_list";
    private static String GET_USER_PROFILE_API = "/nwuser/v1/profile/get_info";
    private static String UPDATE_USER_PROFILE_API = "/nwuser/v1/profile/update_info";
    private static String UPDATE_USERNAME_API = "/nwuser/v1/profile/modify_username";
    private static String UPDATE_USERNAME_CHECK_SET_STATUS_API = "/nwuser/v1/profile/check_username_set_status";


    @Override
    protected String createUrl(String apiPath) {
        return httpExecutor.getServerAddress() + apiPath;
    }

    /**
     * Get my profile
     *
     * @return
     */
    public Observable getUserProfile() {
        // Sent as a GET with null parameters; the method's return type is the raw Observable,
        // while the response is parsed as UserProfileEntity.
        return httpExecutor.getWithObservable(createUrl(GET_USER_PROFILE_API), null,
                UserProfileEntity.class, false, false);
    }

    /**
     * Get user profile by user uid
     * @param targetUid
     * @return
     */
    public Observable<PersonalProfileEntity> getProfileByUid(long targetUid) {
        Map<String, Object> params = new HashMap<>();
        // The long id is autoboxed to Long in the Object-valued map. The profile and block
        // endpoints use the key target_uid, while the friend and family endpoints below use
        // target_id.
        params.put("target_uid", targetUid);
        return httpExecutor.postWithObservable(createUrl(GET_USER_PROFILE_BY_UID), params, PersonalProfileEntity.class, false, false);
    }

    /**
     * remark set
     *
     * @param userId
     * @param name
     * @return
     */
    public Observable<String> remarkSet(long userId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("name", name);

        // The reply is read as a plain String rather than an entity class, as with the other write
        // calls in this class.
        return httpExecutor.postWithObservable(createUrl(REMARK_SET_API), params, String.class, false, false);
    }

    /**
     * friend request
     *
     * @param userId
     * @param action
     * @return
     */
    public Observable<String> friendRequestDo(long userId, int action) {
        Map<String, Object> params = new HashMap<>();
        // The same target_id and action pair is sent to the request endpoint here and to the
        // response endpoint in friendResponseDo; the int action is passed through without any
        // check.
        params.put("target_id", userId);
        params.put("action", action);

        return httpExecutor.postWithObservable(createUrl(FRIEND_REQUEST_API), params, String.class, false, false);
    }

    /**
     * friend response
     *
     * @param userId
     * @param action
     * @return
     */
    public Observable<String> friendResponseDo(long userId, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_id", userId);
        params.put("action", action);

        return httpExecutor.postWithObservable(createUrl(FRIEND_RESPONSE_API), params, String.class, false, false);
    }

    /**
     * friend delete
     *
     * @param userId
     * @return
     */
    public Observable<String> friendDeleteDo(long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_id", userId);

        return httpExecutor.postWithObservable(createUrl(FRIEND_DELETE_API), params, String.class, false, false);
    }


    /**
     * friend get common list
     *
     * @param userId
     * @param lastId
     * @return
     */
    public Observable<FriendFamilyCommonListEntity> friendGetCommonList(long userId, long lastId) {
        Map<String, Object> params = new HashMap<>();
        // lastId is sent unchanged as the last_id paging cursor. friendGetCommonList and
        // familyGetCommonList build identical maps, differ only in the path and both parse into
        // FriendFamilyCommonListEntity.
        params.put("target_id", userId);
        params.put("last_id", lastId);

        return httpExecutor.postWithObservable(createUrl(FRIEND_GET_COMMON_LIST), params, FriendFamilyCommonListEntity.class, false, false);
    }


    /**
     * family get common list
     *
     * @param userId
     * @param lastId
     * @return
     */
    public Observable<FriendFamilyCommonListEntity> familyGetCommonList(long userId, long lastId) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_id", userId);
        params.put("last_id", lastId);

        return httpExecutor.postWithObservable(createUrl(FAMILY_GET_COMMON_LIST), params, FriendFamilyCommonListEntity.class, false, false);
    }

    /**
     * block do
     *
     * @param targetUid
     * @return
     */
    public Observable<String> blockDo(long targetUid) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_uid", targetUid);

        return httpExecutor.postWithObservable(createUrl(BLOCK_DO_API), params, String.class, false, false);
    }

    /**
     * block remove
     *
     * @param targetUid
     * @return
     */
    public Observable<String> blockRemove(long targetUid) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_uid", targetUid);

        return httpExecutor.postWithObservable(createUrl(BLOCK_REMOVE_API), params, String.class, false, false);
    }


    /**
     * block get list
     *
     * @param lastTs
     * @return
     */
    public Observable<BlockListEntity> blockGetList(long lastTs) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the common lists, which page by last_id, the block list pages by the last_ts
        // value.
        params.put("last_ts", lastTs);

        return httpExecutor.postWithObservable(createUrl(BLOCK_GET_LIST_API), params, BlockListEntity.class, false, false);
    }

    /**
     * update profile info
     *
     * @param updateField
     * @param value
     * @return
     */
    public Observable<String> updateProfileInfo(String updateField, String value) {
        Map<String, Object> params = new HashMap<>();
        // The caller chooses the field to change through update_field, and value is always sent as
        // a String whatever the field.
        params.put("update_field", updateField);
        params.put("value", value);

        return httpExecutor.postWithObservable(createUrl(UPDATE_USER_PROFILE_API), params, String.class, false, false);
    }

    public Observable<String> updateUsername(String newUsername) {
        Map<String, Object> params = new HashMap<>();
        // A null newUsername is put into the map as is, since HashMap accepts null values.
        params.put("new_username", newUsername);

        return httpExecutor.postWithObservable(createUrl(UPDATE_USERNAME_API), params, String.class, false, false);
    }


    public Observable<String> updateUsernameCheckSetStatus() {
        // Posts a null parameter map, unlike getUserProfile, which sends its null parameters as a
        // GET.
        return httpExecutor.postWithObservable(createUrl(UPDATE_USERNAME_CHECK_SET_STATUS_API), null, String.class, false, false);
    }
}
