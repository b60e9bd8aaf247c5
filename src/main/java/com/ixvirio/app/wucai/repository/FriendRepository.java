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
    public void getFriendRequestList(Subscriber subscriber, int pageSize, long lastId) {
        // Unlike most repositories, these methods take the subscriber first. pageSize and lastId
        // are forwarded in this order.
        addSubscription(mRemoteDataSource
                .getFriendRequestList(pageSize, lastId)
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
    public void getFriendList(Subscriber subscriber, long friendId) {
        // friendId is forwarded unchanged. This is unrelated to FamilyRepository.getFriendList,
        // which takes a family id.
        addSubscription(mRemoteDataSource
                .getFriendList(friendId)
                .subscribe(subscriber)
        );
    }

    /**
     * 通过手机号获取好友
     *
     * @param phoneNumList 好友手机号
     * @param subscriber   订阅者
     */
    public void checkUserFromPhone(Subscriber subscriber, String[] phoneNumList, boolean isEncrypt) {
        // phoneNumList and isEncrypt are passed through untouched; no encryption or validation
        // happens in this layer.
        addSubscription(mRemoteDataSource
                .checkUserFromPhone(phoneNumList, isEncrypt)
                .subscribe(subscriber)
        );
    }


}
