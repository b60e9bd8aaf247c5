package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;

import rx.Subscriber;

/**
 * 用户资料模块 - 逻辑仓库层
 */
public class ProfileRepository extends BaseRepository {

    private ProfileRemoteDataSource mRemoteDataSource;

    /**
     * The base class and mRemoteDataSource hold the same data source; the methods below use the
     * typed field.
     */
    public ProfileRepository(ProfileRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 获取用户资料
     *
     * @param subscriber 订阅者
     */
    public void getUserProfile(Subscriber subscriber) {
        // Subscribes immediately. The subscriber is raw, so its item type is not checked at
        // compile time against what the data source emits.
        addSubscription(mRemoteDataSource
                .getUserProfile()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取其它好友资料
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     */
    public void getProfileByUid(Subscriber subscriber, long fuid) {
        addSubscription(mRemoteDataSource
                .getProfileByUid(fuid)
                .subscribe(subscriber)
        );
    }

    /**
     * 修改备注名
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     * @param nickname   昵称
     */
    public void remarkSet(Subscriber subscriber, long fuid, String nickname) {
        // nickname is the remark name shown for fuid; it is forwarded without checks for null or
        // empty.
        addSubscription(mRemoteDataSource
                .remarkSet(fuid, nickname)
                .subscribe(subscriber)
        );
    }

    /**
     * 加好友请求
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     * @param action     请求动作
     */
    public void friendRequestDo(Subscriber subscriber, long fuid, int action) {
        // action is forwarded as an int code unchanged.
        addSubscription(mRemoteDataSource
                .friendRequestDo(fuid, action)
                .subscribe(subscriber)
        );
    }

    /**
     * 加好友回复
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     * @param res        回复动作
     */
    public void friendResponseDo(Subscriber subscriber, long fuid, int res) {
        // res is forwarded as an int code; its allowed values are not checked here.
        addSubscription(mRemoteDataSource
                .friendResponseDo(fuid, res)
                .subscribe(subscriber)
        );
    }

    /**
     * 删除好友
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     */
    public void friendDeleteDo(Subscriber subscriber, long fuid) {
        addSubscription(mRemoteDataSource
                .friendDeleteDo(fuid)
                .subscribe(subscriber)
        );
    }

    /**
     * 共同好友列表获取
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     * @param lastId     最后id
     */
    public void friendGetCommonList(Subscriber subscriber, long fuid, long lastId) {
        // fuid and lastId are both long, so passing them in the wrong order still compiles.
        addSubscription(mRemoteDataSource
                .friendGetCommonList(fuid, lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 共同家族列表获取
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     * @param lastId     最后id
     */
    public void familyGetCommonList(Subscriber subscriber, long fuid, long lastId) {
        // As with friendGetCommonList, fuid comes before lastId and both are long.
        addSubscription(mRemoteDataSource
                .familyGetCommonList(fuid, lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 拉黑用户
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     */
    public void blockDo(Subscriber subscriber, long fuid) {
        addSubscription(mRemoteDataSource
                .blockDo(fuid)
                .subscribe(subscriber)
        );
    }

    /**
     * 移出黑名单
     *
     * @param subscriber 订阅者
     * @param fuid       好友id
     */
    public void blockRemove(Subscriber subscriber, long fuid) {
        addSubscription(mRemoteDataSource
                .blockRemove(fuid)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取黑名单
     *
     * @param subscriber 订阅者
     * @param lastTs     最后一条的拉黑时间
     */
    public void blockGetList(Subscriber subscriber, long lastTs) {
        // lastTs is the paging cursor, passed through unchanged.
        addSubscription(mRemoteDataSource
                .blockGetList(lastTs)
                .subscribe(subscriber)
        );
    }

    /**
     * 更新用户信息
     *
     * @param subscriber 订阅者
     * @param key        要更新的字段key
     * @param value      要更新的字段value
     */
    public void updateProfileInfo(Subscriber subscriber, String key, String value) {
        // key and value are free strings forwarded as given; this layer does not check which keys
        // are accepted.
        addSubscription(mRemoteDataSource
                .updateProfileInfo(key, value)
                .subscribe(subscriber)
        );
    }

    /**
     * 修改用户名
     *
     * @param subscriber 订阅者
     * @param username   用户新用名
     */
    public void updateUsername(Subscriber subscriber, String username) {
        addSubscription(mRemoteDataSource
                .updateUsername(username)
                .subscribe(subscriber)
        );
    }

    /**
     * 检测用户是否设置用户名
     *
     * @param subscriber 订阅者
     */
    public void updateUsernameCheckSetStatus(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .updateUsernameCheckSetStatus()
                .subscribe(subscriber)
        );
    }
}
