package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsPublishBody;

import rx.Subscriber;

/**
 * 趣圈模块 - 逻辑仓库层
 */
public class TrendsRepository extends BaseRepository {

    private TrendsRemoteDataSource mRemoteDataSource;

    /**
     * mRemoteDataSource is the instance also passed to the base class; every method below calls
     * it.
     */
    public TrendsRepository(TrendsRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 话题发布检测
     *
     * @param subscriber 订阅者
     */
    public void trendsPublishCheck(Subscriber subscriber) {
        // Each method subscribes at call time and hands the Subscription to addSubscription. Raw
        // subscribers mean the emitted item type is not checked at compile time.
        addSubscription(mRemoteDataSource
                .trendsPublishCheck()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取趣圈配置
     *
     * @param subscriber 订阅者
     */
    public void trendsConfigGet(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .trendsConfigGet()
                .subscribe(subscriber)
        );
    }

    /**
     * 检测趣圈用户状态
     *
     * @param subscriber 订阅者
     */
    public void trendsCheckUserStatus(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .trendsCheckUserStatus()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取趣圈好友话题列表
     *
     * @param subscriber 订阅者
     */
    public void trendsGetFriendTopicList(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .trendsGetFriendTopicList()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取趣圈探索话题列表
     *
     * @param subscriber 订阅者
     * @param lastId     上次请求最后一个id
     */
    public void trendsGetExploreTopicList(Subscriber subscriber, long lastId) {
        // lastId is the last id of the previous page, forwarded unchanged.
        addSubscription(mRemoteDataSource
                .trendsGetExploreTopicList(lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 好友的好友趣圈列表获取
     *
     * @param subscriber   订阅者
     * @param lastId       上次请求最后一个id
     */
    public void trendsGetFriendOfFriendList(Subscriber subscriber, long lastId) {
        addSubscription(mRemoteDataSource
                .trendsGetFriendOfFriendList(lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈家族趣圈列表获取
     *
     * @param subscriber 订阅者
     * @param lastId     上次请求最后一个id
     */
    public void trendsGetFamilyTopicList(Subscriber subscriber, long lastId) {
        addSubscription(mRemoteDataSource
                .trendsGetFamilyTopicList(lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈浏览量上传
     *
     * @param subscriber 订阅者
     * @param topicId    话题id
     * @param uploadType 上报类型
     */
    public void trendsUploadTopicViewPV(Subscriber subscriber, long topicId, int uploadType) {
        // uploadType is an int code, forwarded unchanged.
        addSubscription(mRemoteDataSource
                .trendsUploadTopicViewPV(topicId, uploadType)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈好友发布引导
     *
     * @param subscriber 订阅者
     */
    public void trendsTestFriendPublish(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .trendsTestFriendPublish()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取用户日志趣圈记录
     *
     * @param subscriber 订阅者
     */
    public void trendsGetUserDailyTopic(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .trendsGetUserDailyTopic()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取日志对应的趣圈内容
     *
     * @param subscriber 订阅者
     * @param topicId    话题id
     */
    public void trendsGetInfoByTopic(Subscriber subscriber, long topicId) {
        addSubscription(mRemoteDataSource
                .trendsGetInfoByTopic(topicId)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取删除信息
     *
     * @param subscriber 订阅者
     */
    public void trendsGetDeletedInfo(Subscriber subscriber) {
        addSubscription(mRemoteDataSource.trendsGetDeletedInfo()
                .subscribe(subscriber)
        );
    }

    /**
     * 修改趣圈状态
     *
     * @param subscriber 订阅者
     * @param type       类型
     * @param targetId   话题或评论id
     * @param optType    操作类型
     * @param value      操作值
     */
    public void trendsModifyStatus(Subscriber subscriber, int type, long targetId, int optType, int value) {
        // type, optType and value are int, while targetId is long. Reordering the int arguments
        // still compiles.
        addSubscription(mRemoteDataSource
                .trendsModifyStatus(type, targetId, optType, value)
                .subscribe(subscriber)
        );
    }

    /**
     * 修改话题摘要
     *
     * @param subscriber   订阅者
     * @param topicId      话题Id
     * @param abstractText 新摘要内容
     */
    public void trendsModifyStatus(Subscriber subscriber, long topicId, String abstractText) {
        // This overload shares the name trendsModifyStatus but calls trendsUpdateTopicAbstract.
        // Java picks it from the argument types (long, String), as opposed to (int, long, int,
        // int).
        addSubscription(mRemoteDataSource
                .trendsUpdateTopicAbstract(topicId, abstractText)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈评论回复请求
     *
     * @param subscriber      订阅者
     * @param topicId    话题id
     * @param replyToUid 被回复用户uid
     * @param replyText  评论内容
     * @param isSecret   是否私密
     */
    public void trendsTopicReply(Subscriber subscriber, long topicId, long replyToUid, String replyText, boolean isSecret) {
        // topicId and replyToUid are both long, so their order matters and is not checked by the
        // compiler. isSecret is forwarded as given.
        addSubscription(mRemoteDataSource
                .trendsTopicReply(topicId, replyToUid, replyText, isSecret)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈话题回复列表
     *
     * @param subscriber 订阅者
     * @param topicId    话题id
     * @param lastId     上次请求最后一个id
     */
    public void trendsTopicGetReplyList(Subscriber subscriber, long topicId, long lastId) {
        // topicId comes before lastId and both are long.
        addSubscription(mRemoteDataSource
                .trendsTopicGetReplyList(topicId, lastId)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈话题id对应表情列表
     *
     * @param subscriber 订阅者
     * @param topicId    话题id
     * @param lastTs     上次请求最后一个的ts
     */
    public void trendsTopicGetEmojiList(Subscriber subscriber, long topicId, long lastTs) {
        // topicId comes before lastTs, the same order as trendsTopicGetReplyList.
        addSubscription(mRemoteDataSource
                .trendsTopicGetEmojiList(topicId, lastTs)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取趣圈表情商店列表
     *
     * @param subscriber 订阅者
     */
    public void trendsEmojiGetList(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .trendsEmojiGetList()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取对应话题表情列表
     *
     * @param subscriber 订阅者
     */
    public void trendsEmojiGetByTopic(Subscriber subscriber, long topicId) {
        addSubscription(mRemoteDataSource
                .trendsEmojiGetByTopic(topicId)
                .subscribe(subscriber)
        );
    }

    /**
     * 上传表情
     *
     * @param subscriber 订阅者
     * @param emojiId    表情Id
     * @param emojiUrl   表情链接
     */
    public void trendsEmojiUpload(Subscriber subscriber, int emojiId, String emojiUrl) {
        // emojiId and emojiUrl are forwarded unchanged; the URL is not validated here.
        addSubscription(mRemoteDataSource.trendsEmojiUpload(emojiId, emojiUrl)
                .subscribe(subscriber)
        );
    }

    /**
     * 添加表情
     *
     * @param subscriber 订阅者
     * @param topicId    话题Id
     * @param emojiId    表情Id
     * @param emojiUrl   表情链接
     */
    public void trendsEmojiUse(Subscriber subscriber, long topicId, int emojiId, String emojiUrl) {
        // emojiUrl is a String, while emojiId is an int.
        addSubscription(mRemoteDataSource
                .trendsEmojiUse(topicId, emojiId, emojiUrl)
                .subscribe(subscriber)
        );
    }

    /**
     * 删除表情
     *
     * @param subscriber  订阅者
     * @param topicId    话题Id
     * @param emojiId    表情Id
     */
    public void trendsEmojiDelete(Subscriber subscriber, long topicId, int emojiId) {
        // emojiId is an int, while topicId is a long.
        addSubscription(mRemoteDataSource
                .trendsEmojiDelete(topicId, emojiId)
                .subscribe(subscriber)
        );
    }

    /**
     * 发布趣圈
     *
     * @param publisBody 发布内容
     * @param subscriber 订阅者
     */
    public void trendsPublish(TrendsPublishBody publisBody, Subscriber subscriber) {
        // This takes the same TrendsPublishBody as trendsPublishNew but calls a separate
        // data-source method; neither one calls the other.
        addSubscription(mRemoteDataSource
                .trendsPublish(publisBody)
                .subscribe(subscriber)
        );
    }

    /**
     * 发布趣圈（新接口）
     *
     * @param publisBody 发布内容
     * @param subscriber 订阅者
     */
    public void trendsPublishNew(TrendsPublishBody publisBody, Subscriber subscriber){
        // The body and the subscriber are passed exactly as in trendsPublish; only the data-source
        // call differs.
        addSubscription(mRemoteDataSource
                .trendsPublishNew(publisBody)
                .subscribe(subscriber)
        );
    }

}
