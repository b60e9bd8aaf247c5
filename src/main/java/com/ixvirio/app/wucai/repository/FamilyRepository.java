package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;

import rx.Subscriber;

/**
 * 家族模块 - 逻辑仓库层
 */
public class FamilyRepository extends BaseRepository {

    private FamilyRemoteDataSource mRemoteDataSource;

    /**
     * The base class and mRemoteDataSource refer to the same data source; every method below calls
     * it through this typed field.
     */
    public FamilyRepository(FamilyRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 家族头像更新检测
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void checkUpdateAvatar(int familyId, Subscriber subscriber) {
        // The request is subscribed when this method is called. The Subscription returned by
        // subscribe is the one passed to addSubscription. The subscriber is a raw type, so nothing
        // checks at compile time that it accepts the emitted item type.
        addSubscription(mRemoteDataSource
                .checkUpdateAvatar(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取家族信息
     *
     * @param subscriber 订阅者
     */
    public void getFamilyInfo(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getFamilyInfo()
                .subscribe(subscriber)
        );
    }

    /**
     * 家族创建检测
     *
     * @param subscriber 订阅者
     */
    public void familyCreateCheck(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .familyCreateCheck()
                .subscribe(subscriber)
        );
    }

    /**
     * 创建家族
     *
     * @param name       家族名字
     * @param joinMode   加入方式
     * @param subscriber 订阅者
     */
    public void familyCreate(String name, int joinMode, Subscriber subscriber) {
        // name and joinMode are forwarded unchanged; this layer does not check for null or empty
        // names.
        addSubscription(mRemoteDataSource
                .familyCreate(name, joinMode)
                .subscribe(subscriber)
        );
    }

    /**
     * 查询家族
     *
     * @param query      查询关键字
     * @param subscriber 订阅者
     */
    public void familySearch(String query, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .familySearch(query)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取邀请状态列表
     *
     * @param subscriber 订阅者
     */
    public void getInviteStatus(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getInviteStatus()
                .subscribe(subscriber)
        );
    }

    /**
     * 管理邀请状态
     *
     * @param updateField 要更新的设置
     * @param autoFriend  是否自动加好友
     * @param subscriber  订阅者
     */
    public void mangerInviteStatus(String updateField, boolean autoFriend, Subscriber subscriber) {
        // updateField names the setting to change. autoFriend is forwarded as given.
        addSubscription(mRemoteDataSource
                .mangerInviteStatus(updateField, autoFriend)
                .subscribe(subscriber)
        );
    }

    /**
     * 创建家族邀请卡片
     *
     * @param code       激活码
     * @param subscriber 订阅者
     */
    public void exchangeCreateCard(String code, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .exchangeCreateCard(code)
                .subscribe(subscriber)
        );
    }

    /**
     * 入族申请
     *
     * @param familyId   家族id
     * @param action     申请或取消申请
     * @param subscriber 订阅者
     */
    public void applyJoin(int familyId, int action, Subscriber subscriber) {
        // familyId and action are both int, so swapping them still compiles; keep this order.
        addSubscription(mRemoteDataSource
                .applyJoin(familyId, action)
                .subscribe(subscriber)
        );
    }

    /**
     * 申请请求列表
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void getApplyList(int familyId, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getApplyList(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 处理入族申请请求
     *
     * @param familyId   家族id
     * @param toUid      申请用户id
     * @param res        处理结果
     * @param subscriber 订阅者
     */
    public void handleApplyReq(int familyId, long toUid, int res, Subscriber subscriber) {
        // familyId, toUid and res must keep this order. familyId and res are both int, so swapping
        // them would compile silently.
        addSubscription(mRemoteDataSource
                .handleApplyReq(familyId, toUid, res)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取家族详情
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void getFamilyDetails(int familyId, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getFamilyDetails(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 更新家族信息
     *
     * @param familyId   家族id
     * @param updateFields 要更新的字段
     * @param value        字段的新值
     * @param subscriber   订阅者
     */
    public void updateFamilyInfo(int familyId, String updateFields, String value, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .updateFamilyInfo(familyId, updateFields, value)
                .subscribe(subscriber)
        );
    }

    /**
     * 邀请列表
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void getFriendList(int familyId, Subscriber subscriber) {
        // This takes a family id, unlike FriendRepository.getFriendList, which takes a page cursor.
        addSubscription(mRemoteDataSource
                .getFriendList(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取家族成员列表
     *
     * @param familyId   家族id
     * @param lastTs     上次请求最后一个成员的ts
     * @param subscriber 订阅者
     */
    public void getMemberList(int familyId, long lastTs, Subscriber subscriber) {
        // lastTs is forwarded unchanged as the paging cursor; the caller supplies the ts of the
        // last member of the previous page.
        addSubscription(mRemoteDataSource
                .getMemberList(familyId, lastTs)
                .subscribe(subscriber)
        );
    }

    /**
     * 管理成员（踢除或设置）
     *
     * @param familyId   家族id
     * @param memberUid  成员uid
     * @param option     操作类型
     * @param subscriber 订阅者
     */
    public void manageMember(int familyId, int memberUid, int option, Subscriber subscriber) {
        // memberUid is an int, unlike the long uids used elsewhere, so it only carries values
        // within int range. All three arguments are int, so the compiler will not catch a
        // reordering.
        addSubscription(mRemoteDataSource
                .manageMember(familyId, memberUid, option)
                .subscribe(subscriber)
        );
    }

    /**
     * 解散家族
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void familyDismiss(int familyId, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .familyDismiss(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 离开家族
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void familyLeave(int familyId, Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .familyLeave(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取家族动态
     *
     * @param familyId   家族Id
     * @param lastId     分页参数
     * @param subscriber 订阅者
     */
    public void getFamilyDynamic(long familyId, long lastId, Subscriber subscriber) {
        // familyId is a long here, while most methods in this class take an int; int callers widen
        // implicitly. familyId and lastId are both long, so keep their order.
        addSubscription(mRemoteDataSource
                .getFamilyDynamic(familyId, lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取家族申请人数
     *
     * @param familyId   家族id
     * @param subscriber 订阅者
     */
    public void getFamilyApplyCount(long familyId, Subscriber subscriber) {
        // familyId is a long here as well; int ids widen without a cast.
        addSubscription(mRemoteDataSource
                .getFamilyApplyCount(familyId)
                .subscribe(subscriber)
        );
    }

}
