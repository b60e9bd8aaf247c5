/*
 * Forwards recommended-user calls to the remote data source: computing suggestions, paging through
 * them, removing one, and searching users. Each caller's Subscriber is subscribed and the
 * subscription is registered with the base repository. Subscribers here are raw types, so result
 * types are not checked at compile time.
 */
package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.SuggestRemoteDataSource;

import rx.Subscriber;

/**
 * 推荐用户模块 - 逻辑仓库层
 */
public class SuggestRepository extends BaseRepository {

    /**
     * The same instance is given to super; it is kept with its concrete type for the calls below.
     */
    private SuggestRemoteDataSource mRemoteDataSource;

    public SuggestRepository(SuggestRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 计算推荐用户列表
     *
     * @param subscriber 订阅者
     */
    public void calcRecUsers(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .calcRecUsers()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取推荐用户列表
     *
     * @param subscriber 订阅者
     */
    public void getRecUserList(long lastTs, Subscriber subscriber) {
        // lastTs is forwarded unchanged as the paging cursor.
        addSubscription(mRemoteDataSource
                .getRecUserList(lastTs)
                .subscribe(subscriber)
        );
    }

    /**
     * 删除推荐用户
     *
     * @param subscriber 订阅者
     */
    public void removeRecUser(long uid, Subscriber subscriber) {
        // uid is forwarded unchanged, and it comes before the subscriber in the parameter list.
        addSubscription(mRemoteDataSource
                .removeRecUser(uid)
                .subscribe(subscriber)
        );
    }

    /**
     * 搜索用户
     *
     * @param query      查询文本
     * @param subscriber 订阅者
     */
    public void searchUser(String query, Subscriber subscriber) {
        // query is passed as given; no trimming or empty check is done here.
        addSubscription(mRemoteDataSource
                .searchUser(query)
                .subscribe(subscriber)
        );
    }

}
