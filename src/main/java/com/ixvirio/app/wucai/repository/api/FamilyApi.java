/*
 * Wraps the family feature's server endpoints, with one method per path constant. Every method
 * resolves its path through createUrl, which prefixes the executor's server address, and passes
 * the call to the inherited httpExecutor along with the entity class the response is parsed into.
 * Calls that take no arguments go out as GET with null parameters. Every call that takes arguments
 * goes out as POST with a fresh HashMap built on each call, so no request state is shared between
 * calls. Only familyCreate reads outside state: a stored label from app preferences.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyApplyCountEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.InviteStatusEntity;
import com.ixvirio.app.wucai.repository.entity.family.ApplyListEntity;
import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyCreateCheckEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilySearchEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FamilyApi extends BaseApi {

    //家族相关接口
    public static final String GET_FAMILY_INFO = "/nwtrends/v1/family/query_user_family_info";    //获取家族信息
    public static final String FAMILY_CREATE_CHECK = "/nwtrends/v1/family/before_create";    //家族创建合法性检查
    public static final String FAMILY_CREATE = "/nwtrends/v1/family/create";    //家族创建
    public static final String FAMILY_SEARCH = "/nwtrends/v1/family/search";    //家族搜索
    public static final String GET_INVITE_STATUS = "/nwtrends/v1/friend/get_invite_url_status";    //获取邀请权限
    public static final String MANGER_INVITE_STATUS = "/nwtrends/v1/friend/manage_invite_url";    //开启邀请权限
    public static final String EXCHANGE_CREATE_CARD = "/nwtrends/v1/family/exchange_create_card";    //兑换创建家族
    public static final String APPLY_JOIN = "/nwtrends/v1/family/apply_join";    //申请加入家族
    public static final String GET_APPLY_LIST = "/nwtrends/v1/family/get_apply_list";    //申请加入列表接口
    public static final String HANDLE_APPLY_REQ = "/nwtrends/v1/family/handle_apply_req"; //处理申请
    public static final String GET_FAMILY_DETAILS = "/nwtrends/v1/family/get_family_details"; //获取家族详情
    public static final String UPDATE_FAMILY_INFO = "/nwtrends/v1/family/update_family_info"; //更新家族信息
    public static final String CHECK_UPDATE_AVATAR = "/nwtrends/v1/family/check_update_avatar"; //更新头像前的合法性检查
    public static final String GET_FRIEND_LIST = "/nwtrends/v1/family/get_friend_list"; //获取家族好友
    public static final String GET_MEMBER_LIST = "/nwtrends/v1/family/get_member_list"; //获取家族成员
    public static final String MANAGE_MEMBER = "/nwtrends/v1/family/manage_member"; //成员管理
    public static final String FAMILY_DISMISS = "/nwtrends/v1/family/dismiss"; //解散家族
    public static final String FAMILY_LEAVE = "/nwtrends/v1/family/leave"; //离开家族
    public static final String FAMILY_DYNAMIC = "/nwtrends/v1/family/get_family_trend_list"; //获取家族动态
    public static final String FAMILY_APPLY_COUNT = "/nwtrends/v1/family/get_apply_count"; //家族申请人数


    /**
     * Action codes 1, 2 and 3; manageMember forwards whatever action int it gets without comparing
     * it against these.
     */
    public static final int MANAGER_MEMBER_ACTION_SET_ADMIN  = 1;  //配置为家族管理
    public static final int MANAGER_MEMBER_ACTION_KICK_OUT  = 2;  //踢出家族
    public static final int MANAGER_MEMBER_ACTION_CANCEL_ADMIN  = 3;  //取消家族管理

    @Override
    protected String createUrl(String url) {
        // Plain string concatenation with no separator: every path constant starts with a slash,
        // so a server address "host" and FAMILY_SEARCH give "host/nwtrends/v1/family/search",
        // while an address that ends in a slash would give a double slash.
        return httpExecutor.getServerAddress() + url;
    }

    // 检查更新头像
    public Observable<String> checkUpdateAvatar(int gid) {

        Map<String, Object> params = new HashMap<>();
        // Only gid goes in the body, boxed as an Integer; the response is requested as a plain
        // String rather than an entity class.
        params.put("gid", gid);
        return httpExecutor.postWithObservable(createUrl(CHECK_UPDATE_AVATAR),
                params, String.class,false,false);
    }

    // 获取家族信息
    public Observable<ContactFamilyEntity> getFamilyInfo() {
        return httpExecutor.getWithObservable(createUrl(GET_FAMILY_INFO), null,
                ContactFamilyEntity.class,false ,false);
    }

    // 家族创建检查
    public Observable<FamilyCreateCheckEntity> familyCreateCheck() {
        return httpExecutor.getWithObservable(createUrl(FAMILY_CREATE_CHECK), null,
                FamilyCreateCheckEntity.class,false ,false);
    }

    // 家族创建
    public Observable<String> familyCreate(String family_name, int join_mode) {
        // The label comes from app preferences under the key "sp_family_label"; if that key was
        // never written, getInt returns 7 and the request carries label 7, while a stored value of
        // 3 would send label 3 instead.
        int label = SPTools.getAppSP().getInt("sp_family_label", 7);
        Map<String, Object> params = new HashMap<>();
        params.put("name", family_name);
        params.put("join_mode", join_mode);
        // The body holds three keys, name, join_mode and label; join_mode is passed through
        // without any check.
        params.put("label", label);
        return httpExecutor.postWithObservable(createUrl(FAMILY_CREATE),
                params, String.class,false,false);
    }

    // 家族搜索
    public Observable<FamilySearchEntity> familySearch(String keyword) {
        Map<String, Object> params = new HashMap<>();
        // HashMap accepts a null value, so a null or empty keyword reaches the executor unchanged;
        // nothing is filtered here.
        params.put("keyword", keyword);
        return httpExecutor.postWithObservable(createUrl(FAMILY_SEARCH),
                params, FamilySearchEntity.class,false,false);
    }

    // 获取邀请权限
    public Observable<InviteStatusEntity> getInviteStatus() {
        return httpExecutor.getWithObservable(createUrl(GET_INVITE_STATUS), null,
                InviteStatusEntity.class,false,false);
    }

    // 开启/关闭邀请状态
    public Observable<String> mangerInviteStatus(String updateField, boolean auto_friend) {
        Map<String, Object> params = new HashMap<>();
        params.put("update_field", updateField);
        // update_field and auto_friend are sent together in one POST; the boolean is boxed as a
        // Boolean in the map.
        params.put("auto_friend", auto_friend);
        return httpExecutor.postWithObservable(createUrl(MANGER_INVITE_STATUS),
                params, String.class,false,false);
    }


    // 兑换卡创建家族
    public Observable<String> exchangeCreateCard(String code) {
        Map<String, Object> params = new HashMap<>();
        // The exchange code string is forwarded as the only body field, under the key "code".
        params.put("code", code);
        return httpExecutor.postWithObservable(createUrl(EXCHANGE_CREATE_CARD),
                params, String.class,false,false);
    }

    // 申请加入
    public Observable<String> applyJoin(int gid, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // action is forwarded untouched beside gid; this class declares no constants for
        // applyJoin's action values.
        params.put("action", action);
        return httpExecutor.postWithObservable(createUrl(APPLY_JOIN),
                params, String.class,false,false);
    }

    // 申请加入列表接口
    public Observable<ApplyListEntity> getApplyList(int gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return httpExecutor.postWithObservable(createUrl(GET_APPLY_LIST),
                params, ApplyListEntity.class,false,false);
    }

    // 管理员处理申请请求
    public Observable<String> handleApplyReq(int gid, long applyUid, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // applyUid is a long while gid stays an int, so the map holds a Long and an Integer for
        // the two ids.
        params.put("apply_uid", applyUid);
        params.put("action", action);
        return httpExecutor.postWithObservable(createUrl(HANDLE_APPLY_REQ),
                params, String.class,false,false);
    }

    // 获取家族详情
    public Observable<FamilyDetailsEntity> getFamilyDetails(int gid) {
        Map<String, Object> params = new HashMap<>();
        // getFamilyDetails, getFriendList, familyDismiss and familyLeave all send a body with gid
        // alone and differ only in path and result type.
        params.put("gid", gid);
        return httpExecutor.postWithObservable(createUrl(GET_FAMILY_DETAILS),
                params, FamilyDetailsEntity.class,false,false);
    }

    // 更新家族信息
    public Observable<String> updateFamilyInfo(int gid, String update_fields, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // update_fields and value are both strings, so a numeric new value must be turned into
        // text by the caller before this call.
        params.put("update_fields", update_fields);
        params.put("value", value);
        return httpExecutor.postWithObservable(createUrl(UPDATE_FAMILY_INFO),
                params, String.class,false,false);
    }

    // 获取家族好友
    public Observable<FamilyMemberListEntity> getFriendList(int gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return httpExecutor.postWithObservable(createUrl(GET_FRIEND_LIST),
                params, FamilyMemberListEntity.class,false,false);
    }


    // 获取家族成员
    public Observable<FamilyMemberListEntity> getMemberList(int gid, long last_ts) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // last_ts is a long sent unchanged; getMemberList and getFriendList share
        // FamilyMemberListEntity as their result type, but only this one sends last_ts.
        params.put("last_ts", last_ts);
        return httpExecutor.postWithObservable(createUrl(GET_MEMBER_LIST),
                params, FamilyMemberListEntity.class,false,false);
    }

    // 成员管理
    public Observable<String> manageMember(int gid, int target_uid, int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // target_uid is an int here, unlike the long applyUid in handleApplyReq; action is not
        // compared against the MANAGER_MEMBER_ACTION constants before sending.
        params.put("target_uid", target_uid);
        params.put("action", action);
        return httpExecutor.postWithObservable(createUrl(MANAGE_MEMBER),
                params, String.class,false,false);
    }

    // 解散家族
    public Observable<String> familyDismiss(int gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // Dismiss and leave build identical bodies holding only gid, so the path constant alone
        // decides which operation the server performs.
        return httpExecutor.postWithObservable(createUrl(FAMILY_DISMISS),
                params, String.class,false,false);
    }

    // 离开家族
    public Observable<String> familyLeave(int gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return httpExecutor.postWithObservable(createUrl(FAMILY_LEAVE),
                params, String.class,false,false);
    }

    // 家族动态
    public Observable<TrendsIndexListEntity> getFamilyDynamic(long gid, long last_id) {
        Map<String, Object> params = new HashMap<>();
        // gid is a long in this method and in getFamilyApplyCount, not an int as elsewhere in the
        // class, so the map holds a Long; last_id is sent unchanged beside it.
        params.put("gid", gid);
        params.put("last_id", last_id);
        return httpExecutor.postWithObservable(createUrl(FAMILY_DYNAMIC),
                params, TrendsIndexListEntity.class,false,false);
    }
    // 家族申请人数
    public Observable<FamilyApplyCountEntity> getFamilyApplyCount(long gid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return httpExecutor.postWithObservable(createUrl(FAMILY_APPLY_COUNT),
                params, FamilyApplyCountEntity.class,false,false);
    }



}
