/*
 * Wraps the topic-feed server calls for the repository layer. These cover publishing, feed lists,
 * topic info, status changes, replies and emoji reactions. The constructor passes the TrendsApi to
 * BaseRemoteDatasource and keeps it in a final field. Every method forwards its arguments
 * unchanged to the api method of the same name and returns that Observable as is, with no mapping,
 * threading or checks. Several calls return Observable<Void>, which carries no data, so callers of
 * those can only react to completion or error. The class holds no state between calls.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiUseByTopicEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyResponse;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsConfigEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexCheckUserStatusEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsPublishBody;

import rx.Observable;

public class TrendsRemoteDataSource extends BaseRemoteDatasource {

    /**
     * Final and set only in the constructor, so every method uses the instance given to the
     * superclass.
     */
    private final TrendsApi api;

    public TrendsRemoteDataSource(TrendsApi api) {
        super(api);
        this.api = api;
    }

    public Observable<String> trendsPublishCheck() {
        return api.trendsPublishCheck();
    }

    public Observable<TrendsConfigEntity> trendsConfigGet() {
        return api.trendsConfigGet();
    }

    public Observable<TrendsIndexCheckUserStatusEntity> trendsCheckUserStatus() {
        return api.trendsCheckUserStatus();
    }

    /**
     * Unlike the explore, friend-of-friend and family lists below, this friend list takes no
     * lastTopicId. All four return TrendsIndexListEntity.
     */
    public Observable<TrendsIndexListEntity> trendsGetFriendTopicList() {
        return api.trendsGetFriendTopicList();
    }

    /**
     * lastTopicId is a long forwarded unchanged; no starting value is substituted here.
     */
    public Observable<TrendsIndexListEntity> trendsGetExploreTopicList(long lastTopicId) {
        return api.trendsGetExploreTopicList(lastTopicId);
    }

    public Observable<TrendsIndexListEntity> trendsGetFriendOfFriendList(long lastTopicId) {
        return api.trendsGetFriendOfFriendList(lastTopicId);
    }

    public Observable<TrendsIndexListEntity> trendsGetFamilyTopicList(long lastTopicId) {
        return api.trendsGetFamilyTopicList(lastTopicId);
    }

    /**
     * uploadType is an int code passed through unchecked. The Void result gives the caller nothing
     * to read but completion or error.
     */
    public Observable<Void> trendsUploadTopicViewPV(long topicId, int uploadType) {
        return api.trendsUploadTopicViewPV(topicId, uploadType);
    }

    public Observable<Void> trendsTestFriendPublish() {
        return api.trendsTestFriendPublish();
    }

    public Observable<String> trendsGetUserDailyTopic() {
        return api.trendsGetUserDailyTopic();
    }

    /**
     * Takes a topicRid and returns a single TrendsListTopicInfo rather than a list entity.
     */
    public Observable<TrendsListTopicInfo> trendsGetInfoByTopic(long topicRid) {
        return api.trendsGetInfoByTopic(topicRid);
    }

    public Observable<TopicDeleteOptionEntity> trendsGetDeletedInfo() {
        return api.trendsGetDeletedInfo();
    }

    /**
     * type, optType and value are int codes forwarded as given; no range is checked here.
     */
    public Observable<Void> trendsModifyStatus(int type, long targetId, int optType, int value) {
        return api.trendsModifyStatus(type, targetId, optType, value);
    }

    /**
     * abstractContent is sent as given, with no length or null check here.
     */
    public Observable<Void> trendsUpdateTopicAbstract(long topicRid, String abstractContent) {
        return api.trendsUpdateTopicAbstract(topicRid, abstractContent);
    }

    /**
     * topicRid and replyToUid are both long, so swapping them compiles; isSecret goes through as
     * a boolean.
     */
    public Observable<TopicReplyResponse> trendsTopicReply(long topicRid, long replyToUid, String content, boolean isSecret) {
        return api.trendsTopicReply(topicRid, replyToUid, content, isSecret);
    }

    /**
     * The reply list pages by lastRid and the emoji list below pages by lastTs. Both take topicRid
     * first, and both parameters are long, so swapping them compiles.
     */
    public Observable<TopicReplyListEntity> trendsTopicGetReplyList(long topicRid, long lastRid) {
        return api.trendsTopicGetReplyList(topicRid, lastRid);
    }


    public Observable<TopicEmojiListEntity> trendsTopicGetEmojiList(long topicRid, long lastTs) {
        return api.trendsTopicGetEmojiList(topicRid, lastTs);
    }

    public Observable<EmojiListEntity> trendsEmojiGetList() {
        return api.trendsEmojiGetList();
    }

    public Observable<EmojiUseByTopicEntity> trendsEmojiGetByTopic(long topicRid) {
        return api.trendsEmojiGetByTopic(topicRid);
    }

    /**
     * trendsEmojiUpload takes eid and picUrl without a topic. trendsEmojiUse takes the same pair
     * plus a leading topicRid.
     */
    public Observable<Void> trendsEmojiUpload(int eid, String picUrl) {
        return api.trendsEmojiUpload(eid, picUrl);
    }

    /**
     * eid is int here though topic ids are long; picUrl may be null or empty as far as this method
     * goes.
     */
    public Observable<Void> trendsEmojiUse(long topicRid, int eid, String picUrl) {
        return api.trendsEmojiUse(topicRid, eid, picUrl);
    }

    /**
     * Removes by topicRid and eid only; no picUrl is needed.
     */
    public Observable<Void> trendsEmojiDelete(long topicRid, int eid) {
        return api.trendsEmojiDelete(topicRid, eid);
    }

    /**
     * trendsPublish and trendsPublishNew take the same TrendsPublishBody. The first emits a String
     * and the second a GardenTreeEntity, so callers that switch between them must handle a
     * different result type.
     */
    public Observable<String> trendsPublish(TrendsPublishBody body) {
        return api.trendsPublish(body);
    }

    public Observable<GardenTreeEntity> trendsPublishNew(TrendsPublishBody body) {
        return api.trendsPublishNew(body);
    }
}
