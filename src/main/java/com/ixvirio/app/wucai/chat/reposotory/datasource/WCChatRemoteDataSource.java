/*
 * Remote data source for chat groups that forwards each call to `WCChatApi` unchanged, returning
 * the API's `Observable` without adding scheduling, caching or error handling. It also passes the
 * API to the base class.
 */
package com.ixvirio.app.wucai.chat.reposotory.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.chat.reposotory.api.WCChatApi;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.repository.entity.chat.MemberInfoEntity;

import rx.Observable;

public class WCChatRemoteDataSource extends BaseRemoteDatasource {
  private final WCChatApi api;

  public WCChatRemoteDataSource(WCChatApi api) {
    super(api);
    // Stored as the concrete `WCChatApi` type so the two chat methods can be called directly.
    this.api = api;
  }

  public Observable<GroupInfo> obtainGroupInfo(long userId,String groupId) {
    return api.obtainGroupInfo(userId,groupId);
  }

  public Observable<MemberInfoEntity> obtainMemberInfo(long userId) {
    return api.obtainMemberInfo(userId);
  }
}
