package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;

import rx.Subscriber;

/**
 * 好友模块 - 逻辑仓库层
 */
public class FriendRepository extends BaseRepository {

    private FriendRemoteDataSource mRemoteDataSource;

    /**
     * The same data source goes to the base class and to this typed field, which the methods below
     * call.
     */
    public FriendRepository(FriendRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 获取好友申请列表
     *
     * @param subscriber 订阅者
     */
    public void getFriendRequestList(Subscriber subscriber, int type, long lastTs) {
        // Unlike most repositories, these methods take the subscriber first. type and lastTs
        // are forwarded in this order.
        addSubscription(mRemoteDataSource
                .getFriendRequestList(type, lastTs)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取好友申请状态
     *
     * @param subscriber 订阅者
     */
    public void getFriendRequestInfo(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getFriendRequestInfo()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取好友列表
     *
     * @param subscriber 订阅者
     */
    public void getFriendList(Subscriber subscriber, long lastId) {
        // lastId, the paging cursor, is forwarded unchanged. This is unrelated to
        // FamilyRepository.getFriendList, which takes a family id.
        addSubscription(mRemoteDataSource
                .getFriendList(lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 通过手机号获取好友
     *
     * @param phoneNumList 好友手机号
     * @param subscriber   订阅者
     */
    public void checkUserFromPhone(Subscriber subscriber, String[] phoneNumList, boolean needInfo) {
        // phoneNumList and needInfo are passed through untouched; no validation happens in this
        // layer.
        addSubscription(mRemoteDataSource
                .checkUserFromPhone(phoneNumList, needInfo)
                .subscribe(subscriber)
        );
    }


}
