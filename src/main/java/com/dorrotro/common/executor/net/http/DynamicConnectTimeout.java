/*
 * Picks per-request timeouts by URL substring in an OkHttp interceptor. The full request URL is
 * checked against three groups of path fragments in order. The first group that matches sets the
 * connect, read and write timeouts all to 10, 30 or 15 seconds, for this call only. A URL that
 * matches no fragment proceeds with the client's own timeouts. Only the chain is adjusted; the
 * request object passes through unchanged.
 */
package com.dorrotro.common.executor.net.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DynamicConnectTimeout implements Interceptor {

    /**
     * Matched as a plain substring anywhere in the full URL, including host, path and query.
     */
    private static String QINIU_UPLOAD = "qiniup.com";
    private static String USER_PERMISSION_URL = "/wcpair/v1/common/user_permission";

    public static final String FRIEND_REQUEST_API = "/nwtrends/v1/friend/request"; //好友申请

    public static final String APPLY_JOIN = "/nwtrends/v1/family/apply_join"; // 申请加入家族
    public static final String FAMILY_LEAVE = "/nwtrends/v1/family/leave"; // 离开家族
    public static final String FAMILY_UPDATE_FAMILY_INFO = "/nwtrends/v1/family/update_family_info"; // 修改家族

    public static final String FAMILY_CREATE_CHECK = "/nwtrends/v1/family/before_create"; // 创建前检查
    public static final String FAMILY_MANAGER_INVITE_URL = "/nwtrends/v1/friend/manage_invite_url"; // 专属链接
    /**
     * Holds the same path as FAMILY_MANAGER_INVITE_URL, so both checks in the 30-second group
     * match the same requests.
     */
    public static final String MANGER_INVITE_STATUS = "/nwtrends/v1/friend/manage_invite_url"; // 管理邀请状态
    public static final String EXCHANGE_CREATE_CARD = "/nwtrends/v1/family/exchange_create_card"; // 兑换创建家族卡

    public static final String API_GARDEN_STEAL_BEFORE_CHECK = "/nwgarden/v1/fruit/steal_before_check"; // 盗果实检查
    public static final String API_GARDEN_STEAL_FRUIT_DO = "/nwgarden/v1/fruit/steal"; // 盗果实
    public static final String API_GARDEN_PERSON_INFO = "/nwgarden/v1/tree/get_user_garden_info"; // 获取个人信息
    public static final String API_GARDEN_TREE_USE_PROP = "/nwgarden/v1/tree/use_prop"; // 使用道具

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // Groups are tested top to bottom, so a URL containing fragments from two groups gets the
        // earlier group's timeout. For example, a user_permission URL whose query contains a
        // garden path still gets 10 seconds.
        if (url.contains(USER_PERMISSION_URL) || url.contains(APPLY_JOIN)
                || url.contains(FAMILY_LEAVE) || url.contains(FAMILY_UPDATE_FAMILY_INFO)
                || url.contains(FRIEND_REQUEST_API)) { //这些接口超时时间为10秒
            return chain.withConnectTimeout(10, TimeUnit.SECONDS).withReadTimeout(10, TimeUnit.SECONDS).
                    withWriteTimeout(10, TimeUnit.SECONDS).proceed(request);
        }
        if (url.contains(QINIU_UPLOAD) || url.contains(FAMILY_CREATE_CHECK) || url.contains(FAMILY_MANAGER_INVITE_URL)
                || url.contains(MANGER_INVITE_STATUS) || url.contains(EXCHANGE_CREATE_CARD)) { //上传及家族相关接口，超时时间为30秒
            return chain.withConnectTimeout(30, TimeUnit.SECONDS).withReadTimeout(30, TimeUnit.SECONDS).
                    withWriteTimeout(30, TimeUnit.SECONDS).proceed(request);
        }
        if (url.contains(API_GARDEN_STEAL_BEFORE_CHECK) || url.contains(API_GARDEN_STEAL_FRUIT_DO)
                || url.contains(API_GARDEN_PERSON_INFO) || url.contains(API_GARDEN_TREE_USE_PROP)) {
            return chain.withConnectTimeout(15, TimeUnit.SECONDS).withReadTimeout(15, TimeUnit.SECONDS).
                    withWriteTimeout(15, TimeUnit.SECONDS).proceed(request);
        }
        // With no match, the chain keeps whatever timeouts the client was built with.
        return chain.proceed(request);
    }
}
