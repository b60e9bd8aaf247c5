/*
 * Wraps the recommended-user endpoints as RxJava Observables from the inherited httpExecutor: a
 * parameterless GET to the calc_rec_users path, paged retrieval and removal of suggestions, and a
 * keyword search. Parameter maps are built fresh per call, and no state is kept between calls.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SuggestApi extends BaseApi {

    public static final String CALC_REC_USERS = "/nwtrends/v1/upload/calc_rec_users";
    public static final String GET_REC_USER_LIST = "/nwtrends/v1/friend/get_rec_user_list";
    public static final String REMOVE_REC_USER = "/nwtrends/v1/friend/remove_rec_user";
    public static final String SEARCH_REC_USER = "/nwtrends/v1/friend/search_rec_user";

    @Override
    protected String createUrl(String apiPath) {
        return httpExecutor.getServerAddress() + apiPath;
    }


    public Observable<String> calcRecUsers() {
        // Sent as a GET with no parameters; the reply is read only as a String.
        return httpExecutor.getWithObservable(createUrl(CALC_REC_USERS), null, String.class, false, false);
    }

    public Observable<SuggestListEntity> getRecUserList(long lastTs) {
        Map<String, Object> params = new HashMap<>();
        // lastTs is forwarded as the last_ts cursor, and the caller must keep it between pages.
        params.put("last_ts", lastTs);

        return httpExecutor.postWithObservable(createUrl(GET_REC_USER_LIST), params, SuggestListEntity.class, false, false);
    }

    public Observable<String> removeRecUser(long userId) {
        Map<String, Object> params = new HashMap<>();
        // Uses the key target_uid, the same key the block endpoints in ProfileApi use.
        params.put("target_uid", userId);

        return httpExecutor.postWithObservable(createUrl(REMOVE_REC_USER), params, String.class, false, false);
    }

    /**
     * 按关键字搜索用户
     *
     * @param keyword
     * @return
     */
    public Observable<FriendListEntity.FriendInfo> searchUser(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // The response is parsed as a single FriendListEntity.FriendInfo, not as a list entity.
        return httpExecutor.postWithObservable(createUrl(SEARCH_REC_USER), params, FriendListEntity.FriendInfo.class, false, false);
    }
}
