/*
 * Wraps the contacts endpoints for friend requests, the friend list and lookup by phone number.
 * Each method builds its URL with createUrl and posts through the inherited httpExecutor, parsing
 * the reply into the named entity class. getFriendRequestInfo posts with a null body; the other
 * methods build a new map on each call.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FriendApi extends BaseApi {

    //联系人相关接口
    public static final String REQUEST_QUERY_USER_REQUEST_LIST = "/nwtrends/v1/friend/query_user_request_list";    //询请求信息列表
    public static final String REQUEST_QUERY_GET_USER_REQUEST_INFO = "/nwtrends/v1/friend/get_user_req_info";    //获取用户请求信息
    public static final String GET_FRIEND_LIST = "/nwtrends/v1/friend/get_list";    //好友列表
    public static final String CHECK_USER_FROM_PHONE = "/nwuser/v1/mixer/check_users_by_phone";    //根据手机号查询用户信息

    /**
     * Type codes 0 and 1; getFriendRequestList sends its type argument as given and never compares
     * it with these.
     */
    public static final int QUERY_REQUEST_TYPE_BY_ACCEPT = 0;  // 接收的信息
    public static final int QUERY_REQUEST_TYPE_BY_APPLY = 1;  // 申请的信息

    @Override
    protected String createUrl(String url) {
        // Joins the server address and the path with no separator, so every path constant must
        // start with a slash.
        return httpExecutor.getServerAddress() + url;
    }

    // 查询用户请求列表接口
    public Observable<FriendRequestListEntity> getFriendRequestList(int type, long last_ts) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // type and last_ts are the two body keys; last_ts is a long, so it reaches the map as a
        // Long.
        params.put("last_ts", last_ts);
        return httpExecutor.postWithObservable(createUrl(REQUEST_QUERY_USER_REQUEST_LIST),
                params, FriendRequestListEntity.class,false,false);
    }

    // 获取用户请求信息
    public Observable<FriendRequestUserInfo> getFriendRequestInfo() {
        return httpExecutor.postWithObservable(createUrl(REQUEST_QUERY_GET_USER_REQUEST_INFO),
                null, FriendRequestUserInfo.class,false,false);
    }

    // 获取好友列表
    public Observable<FriendListEntity> getFriendList(long last_id) {
        Map<String, Object> params = new HashMap<>();
        // last_id is the only body field and is sent unchanged as a Long.
        params.put("last_id", last_id);
        return httpExecutor.postWithObservable(createUrl(GET_FRIEND_LIST),
                params, FriendListEntity.class,false,false);
    }

    // 根据手机号查询用户信息
    public Observable<PhoneRegisterEntity> checkUserFromPhone(String[] phones, boolean needInfo) {
        Map<String, Object> params = new HashMap<>();
        // The phone numbers go in as a String array value and need_info as a Boolean; how the
        // array is encoded is left to the executor's serializer.
        params.put("phones", phones);
        params.put("need_info",needInfo);
        return httpExecutor.postWithObservable(createUrl(CHECK_USER_FROM_PHONE),
                params, PhoneRegisterEntity.class,false,false);
    }



}
