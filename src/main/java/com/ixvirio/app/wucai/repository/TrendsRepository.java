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
     * @param friendsfriId 好友id
     */
    public void trendsGetFriendOfFriendList(Subscriber subscriber, long friendsfriId) {
        addSubscription(mRemoteDataSource
                .trendsGetFriendOfFriendList(friendsfriId)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈家族趣圈列表获取
     *
     * @param subscriber 订阅者
     * @param familyId   家族id
     */
    public void trendsGetFamilyTopicList(Subscriber subscriber, long familyId) {
        addSubscription(mRemoteDataSource
                .trendsGetFamilyTopicList(familyId)
                .subscribe(subscriber)
        );
    }

    /**
     * 趣圈浏览量上传
     *
     * @param subscriber 订阅者
     * @param topicId    话题id
     * @param source     入口
     */
    public void trendsUploadTopicViewPV(Subscriber subscriber, long topicId, int source) {
        // source is an int code for the entry point, forwarded unchanged.
        addSubscription(mRemoteDataSource
                .trendsUploadTopicViewPV(topicId, source)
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
     * @param logId      日志id
     */
    public void trendsGetInfoByTopic(Subscriber subscriber, long logId) {
        addSubscription(mRemoteDataSource
                .trendsGetInfoByTopic(logId)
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
     * @param topicId    话题id
     * @param status     状态
     * @param replyId    评论id
     */
    public void trendsModifyStatus(Subscriber subscriber, int type, long topicId, int status, int replyId) {
        // type, status and replyId are int, while topicId is long. Reordering the int arguments
        // still compiles.
        addSubscription(mRemoteDataSource
                .trendsModifyStatus(type, topicId, status, replyId)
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
     * @param accessoryId     附属id  比如评论回复的评论ID
     * @param topicId         话题id
     * @param replyText       评论内容
     * @param isAnonymousComs 是否匿名
     */
    public void trendsTopicReply(Subscriber subscriber, long accessoryId, long topicId, String replyText, boolean isAnonymousComs) {
        // accessoryId and topicId are both long, so their order matters and is not checked by the
        // compiler. isAnonymousComs is forwarded as given.
        addSubscription(mRemoteDataSource
                .trendsTopicReply(accessoryId, topicId, replyText, isAnonymousComs)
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
     * @param lastId     上次请求最后一个id
     */
    public void trendsTopicGetEmojiList(Subscriber subscriber, long topicId, long lastId) {
        // topicId comes before lastId, the same order as trendsTopicGetReplyList.
        addSubscription(mRemoteDataSource
                .trendsTopicGetEmojiList(topicId, lastId)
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
     * @param type       表情类型
     * @param emojiUrl   表情链接
     */
    public void trendsEmojiUpload(Subscriber subscriber, int type, String emojiUrl) {
        // type and emojiUrl are forwarded unchanged; the URL is not validated here.
        addSubscription(mRemoteDataSource.trendsEmojiUpload(type, emojiUrl)
                .subscribe(subscriber)
        );
    }

    /**
     * 添加表情
     *
     * @param subscriber 订阅者
     * @param topicId    话题Id
     * @param emojiId    表情Id
     * @param emojiItem  表情位置
     */
    public void trendsEmojiUse(Subscriber subscriber, long topicId, int emojiId, String emojiItem) {
        // emojiItem is a String position, while emojiId is an int.
        addSubscription(mRemoteDataSource
                .trendsEmojiUse(topicId, emojiId, emojiItem)
                .subscribe(subscriber)
        );
    }

    /**
     * 删除表情
     *
     * @param subscriber  订阅者
     * @param commentsId  评论Id
     * @param commentsIdx 表情位置
     */
    public void trendsEmojiDelete(Subscriber subscriber, long commentsId, int commentsIdx) {
        // commentsIdx is an int position within the comment identified by commentsId.
        addSubscription(mRemoteDataSource
                .trendsEmojiDelete(commentsId, commentsIdx)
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
