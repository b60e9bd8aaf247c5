/*
 * Exposes two remote chat lookups, group info and member info, to callers that supply an RxJava
 * `Subscriber`. Each call subscribes that subscriber to the data source's `Observable` and passes
 * the resulting subscription to the base class through `addSubscription`.
 */
package com.ixvirio.app.wucai.chat.reposotory;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.chat.reposotory.datasource.WCChatRemoteDataSource;

import rx.Subscriber;

public class WCChatRepository  extends BaseRepository {
  private WCChatRemoteDataSource mRemoteDataSource;

  public WCChatRepository(WCChatRemoteDataSource dataSource){
    super(dataSource);
    // Kept as its own typed field, so the chat-specific methods can be called without casting what
    // the base class stores.
    this.mRemoteDataSource = dataSource;
  }

  public void obtainGroupInfo(long userId, String groupId, Subscriber subscriber) {
    addSubscription(mRemoteDataSource.obtainGroupInfo(userId,groupId).subscribe(subscriber));
  }


  public void obtainMemberInfo(long userId, Subscriber subscriber) {
    addSubscription(mRemoteDataSource.obtainMemberInfo(userId).subscribe(subscriber));
  }
}
