/*
 * Builds HTTP POST requests for two group-chat endpoints and returns their responses as RxJava
 * `Observable`s. Each request joins the executor's server address with a fixed path, adds its
 * parameters to a map, and names the response class the executor parses into.
 */
package com.ixvirio.app.wucai.chat.reposotory.api;

import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.repository.entity.chat.MemberInfoEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class WCChatApi extends BaseApi {

  /**
   * 获取群信息
   */
  private static final String GROUP_INFO_URL = "/nwchat/v1/group/info";

  /**
   * 群成员信息
   */
  private static final String MEMBER_INFO_URL = "/nwchat/v1/group/member_info";

  /**
   * 创建接口路径
   *
   * @param url 路径
   * @return 完整接口路径
   */
  @Override
  protected String createUrl(String url) {
    // The path constants begin with '/', so they are appended directly; for example,
    // `GROUP_INFO_URL` becomes the server address followed by `/nwchat/v1/group/info`.
    return httpExecutor.getServerAddress() + url;
  }

  /**
   * 获取群信息，用户ID为0或群ID为空时不传对应参数
   */
  public Observable<GroupInfo> obtainGroupInfo(long userId,String groupId) {
    Map<String, Object> params = new HashMap<>();
    // A user id of 0 leaves `user_id` out entirely. Called with (0, ""), the request goes out with
    // an empty map.
    if(userId != 0){
      params.put("user_id", userId);
    }
    if(!StringUtils.isEmpty(groupId)){
      params.put("group_id", groupId);
    }
    return httpExecutor.postWithObservable(createUrl(GROUP_INFO_URL),
        params, GroupInfo.class,false,true);
  }


  /**
   * 获取群成员信息
   * @param userId  用户ID
   * @return {@link MemberInfoEntity}
   */
  public Observable<MemberInfoEntity> obtainMemberInfo(long userId) {
    // Unlike `obtainGroupInfo`, this method always sends `user_id`, even when it is 0.
    Map<String, Object> params = new HashMap<>(1);
    params.put("user_id", userId);
    return httpExecutor.postWithObservable(createUrl(MEMBER_INFO_URL),
        params, MemberInfoEntity.class,false,true);
  }
}
