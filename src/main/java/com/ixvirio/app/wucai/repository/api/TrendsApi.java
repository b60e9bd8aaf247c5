/*
 * Wraps the trends service as RxJava Observables from the inherited httpExecutor: topic lists,
 * topic details, replies, emoji reactions, status changes and publishing. Every parameterless call
 * except trendsEmojiGetList is a GET. Every call with parameters is a POST, most with a HashMap
 * built per call; the two publish methods instead send a body serialised through gson. Calls with
 * no payload are typed Observable<Void>. The class keeps no state between calls, so the caller
 * must track cursors such as last_id and last_ts.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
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

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TrendsApi extends BaseApi {
    /**
     * The version segment differs between paths. For example, check_user_status and
     * friend_of_friend_list are on v2 while friend_list is on v1, and publishing has both a v1 and
     * a v2 path.
     */
    private static String API_TRENDS_PUBLISH_COUNT_CHECK = "/nwtrends/v1/topic/public_check";
    private static String API_TRENDS_CONFIG = "/nwtrends/v1/config/get";
    private static String API_TRENDS_CHECK_USER_STATUS = "/nwtrends/v2/index/check_user_status";
    private static String API_TRENDS_FRIEND_LIST = "/nwtrends/v1/index/friend_list";
    private static String API_TRENDS_FRIEND_OF_FRIEND_LIST = "/nwtrends/v2/index/friend_of_friend_list";
    private static String API_TRENDS_CHECK_EXPLORE_LIST = "/nwtrends/v1/index/explore_list";
    private static String API_TRENDS_CHECK_FAMILY_LIST = "/nwtrends/v1/index/family_list";
    private static String API_TRENDS_TOPIC_ViEW_UPLOAD = "/nwtrends/v1/upload/topic_view_cnt";
    private static String API_TRENDS_TEST_FRIEND_PUBLISH = "/nwtrends/v1/topic/test_friend_public";
    private static String API_TRENDS_GET_USER_DAILY_TOPIC = "/nwtrends/v1/topic/get_user_daily_topic";
    private static String API_TRENDS_GET_INFO_BY_TOPIC_ID = "/nwtrends/v1/topic/get_info_by_topic_id";
    private static String API_TRENDS_GET_DELETED_INFO = "/nwtrends/v1/topic/get_deleted_info";
    private static String API_TRENDS_MODIFY_STATUS = "/nwtrends/v1/topic/modify_status";
    private static String API_TRENDS_TOPIC_ABSTRACT_UPDATE = "/nwtrends/v1/topic/update_desc";
    private static String API_TRENDS_TOPIC_REPLY = "/nwtrends/v1/topic/reply";
    private static String API_TRENDS_TOPIC_GET_REPLY_LIST = "/nwtrends/v1/topic/get_reply_list";
    private static String API_TRENDS_TOPIC_GET_EMOJI_LIST = "/nwtrends/v1/topic/get_emoji_list";
    private static String API_TRENDS_EMOJI_GET_LIST = "/nwtrends/v2/emoji/get_list";
    private static String API_TRENDS_EMOJI_GET_BY_TOPIC = "/nwtrends/v1/emoji/get_topic_emoji";
    private static String API_TRENDS_EMOJI_UPLOAD = "/nwtrends/v1/emoji/upload_pic";
    private static String API_TRENDS_EMOJI_USE = "/nwtrends/v1/emoji/use";
    private static String API_TRENDS_EMOJI_DEL = "/nwtrends/v1/emoji/delete";
    private static String API_TRENDS_PUBLISH = "/nwtrends/v1/topic/public";
    private static String API_TRENDS_PUBLISH_NEW = "/nwtrends/v2/topic/public";


    @Override
    protected String createUrl(String apiPath) {
        return httpExecutor.getServerAddress() + apiPath;
    }

    public Observable<String> trendsPublishCheck() {
        // The publish check reply is returned as a raw String for the caller to interpret.
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_PUBLISH_COUNT_CHECK), null, String.class, false, false);
    }

    public Observable<TrendsConfigEntity> trendsConfigGet() {
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_CONFIG), null, TrendsConfigEntity.class, false, false);
    }

    public Observable<TrendsIndexCheckUserStatusEntity> trendsCheckUserStatus() {
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_CHECK_USER_STATUS), null, TrendsIndexCheckUserStatusEntity.class, false, false);
    }

    /**
     * 获取星球列表
     *
     * @return
     */
    public Observable<TrendsIndexListEntity> trendsGetFriendTopicList() {
        // Takes no cursor and uses GET, unlike the explore, friend-of-friend and family lists,
        // which page by last_id and are sent by POST.
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_FRIEND_LIST), null, TrendsIndexListEntity.class, false, false);
    }

    /**
     * 发现页星球列表
     *
     * @param lastId
     * @return
     */
    public Observable<TrendsIndexListEntity> trendsGetExploreTopicList(long lastId) {
        Map<String, Object> params = new HashMap<>();
        params.put("last_id", lastId);
        // The last argument is true here and in the friend-of-friend and family list calls, while
        // every other request in this class passes false. Keep it the same when adding a similar
        // list call.
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_CHECK_EXPLORE_LIST), params, TrendsIndexListEntity.class, false, true);
    }

    /**
     * 好友的好友星球列表
     *
     * @param lastId
     * @return
     */
    public Observable<TrendsIndexListEntity> trendsGetFriendOfFriendList(long lastId) {
        Map<String, Object> params = new HashMap<>();
        params.put("last_id", lastId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_FRIEND_OF_FRIEND_LIST), params, TrendsIndexListEntity.class, false, true);
    }

    /**
     * 获取家族星球列表
     *
     * @param lastId
     * @return
     */
    public Observable<TrendsIndexListEntity> trendsGetFamilyTopicList(long lastId) {
        Map<String, Object> params = new HashMap<>();
        params.put("last_id", lastId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_CHECK_FAMILY_LIST), params, TrendsIndexListEntity.class, false, true);
    }

    /**
     * trends topic view upload
     *
     * @param topicId
     * @param uploadType
     * @return
     */
    public Observable<Void> trendsUploadTopicViewPV(long topicId, int uploadType) {
        Map<String, Object> params = new HashMap<>();
        // uploadType is sent as an int with no range check. The result is Observable<Void>, and
        // because Void has no instances, any item it emits can only be null.
        params.put("topic_id", topicId);
        params.put("upload_type", uploadType);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_TOPIC_ViEW_UPLOAD), params, Void.class, false, false);
    }

    /**
     * trends test friend publish
     *
     * @return
     */
    public Observable<Void> trendsTestFriendPublish() {
        // Sent as a GET with no parameters; as with the other Void calls, any emitted item can
        // only be null.
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_TEST_FRIEND_PUBLISH), null, Void.class, false, false);
    }

    /**
     * Get user daily topic
     *
     * @return
     */
    public Observable<String> trendsGetUserDailyTopic() {
        // The daily topic comes back as a String, not as an entity class.
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_GET_USER_DAILY_TOPIC), null, String.class, false, false);
    }

    /**
     * trends get info by topic
     *
     * @param topicId
     * @return
     */
    public Observable<TrendsListTopicInfo> trendsGetInfoByTopic(long topicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_GET_INFO_BY_TOPIC_ID), params, TrendsListTopicInfo.class, false, false);
    }

    /**
     * Topic delete option
     *
     * @return
     */
    public Observable<TopicDeleteOptionEntity> trendsGetDeletedInfo() {
        return httpExecutor.getWithObservable(createUrl(API_TRENDS_GET_DELETED_INFO), null, TopicDeleteOptionEntity.class, false, false);
    }

    /**
     * Topic modify status
     * 回复删除 value填replyid
     *
     * @return
     */
    public Observable<Void> trendsModifyStatus(int type, long targetId, int optType, int value) {
        Map<String, Object> params = new HashMap<>();
        // All four values are passed through unchecked. value is an int, so any id placed in it
        // must fit in 32 bits, whereas targetId is a long.
        params.put("type", type);
        params.put("target_id", targetId);
        params.put("opt_type", optType);
        params.put("value", value);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_MODIFY_STATUS), params, Void.class, false, false);
    }

    /**
     * Update trends abstract
     *
     * @param topicId
     * @param content
     * @return
     */
    public Observable<Void> trendsUpdateTopicAbstract(long topicId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        // content is sent as given, including null or an empty string, and no length check is made
        // here.
        params.put("content", content);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_TOPIC_ABSTRACT_UPDATE), params, Void.class, false, false);
    }

    /**
     * Topic reply
     *
     * @param topicId
     * @param replyToUid
     * @param content
     * @param secretStatus
     * @return
     */
    public Observable<TopicReplyResponse> trendsTopicReply(long topicId, long replyToUid, String content, boolean secretStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("reply_to_uid", replyToUid);
        params.put("content", content);
        // The boolean is sent as 1 for true and 0 for false, so the map carries an Integer rather
        // than a Boolean.
        params.put("secret_status", secretStatus ? 1 : 0);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_TOPIC_REPLY), params, TopicReplyResponse.class, false, false);
    }

    public Observable<TopicReplyListEntity> trendsTopicGetReplyList(long topicId, long lastId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        // Reply pages use last_id as the cursor, while the emoji list below pages by last_ts for
        // the same topic.
        params.put("last_id", lastId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_TOPIC_GET_REPLY_LIST), params, TopicReplyListEntity.class, false, false);
    }

    public Observable<TopicEmojiListEntity> trendsTopicGetEmojiList(long topicId, long lastTs) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        params.put("last_ts", lastTs);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_TOPIC_GET_EMOJI_LIST), params, TopicEmojiListEntity.class, false, false);
    }

    /**
     * emoji get list
     *
     * @return
     */
    public Observable<EmojiListEntity> trendsEmojiGetList() {
        // Posts a null parameter map, the only parameterless call in this class not sent as GET,
        // and uses the v2 emoji path.
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_EMOJI_GET_LIST), null, EmojiListEntity.class, false, false);
    }

    /**
     * emoji get emoji list by topic
     *
     * @param topicId
     * @return
     */
    public Observable<EmojiUseByTopicEntity> trendsEmojiGetByTopic(long topicId) {
        Map<String, Object> params = new HashMap<>();
        // Sends only topic_id, whereas trendsTopicGetEmojiList for the same topic also sends a
        // last_ts cursor and parses a different entity class.
        params.put("topic_id", topicId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_EMOJI_GET_BY_TOPIC), params, EmojiUseByTopicEntity.class, false, false);
    }

    /**
     * emoji upload pic
     *
     * @param emojiId
     * @param picUrl
     * @return
     */
    public Observable<Void> trendsEmojiUpload(int emojiId, String picUrl) {
        Map<String, Object> params = new HashMap<>();
        // The order of these puts has no effect, because HashMap keeps no insertion order; pic_url
        // first here and emoji_id first in trendsEmojiUse give maps with the same entries.
        params.put("pic_url", picUrl);
        params.put("emoji_id", emojiId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_EMOJI_UPLOAD), params, Void.class, false, false);
    }

    /**
     * emoji use pic
     *
     * @param topicId
     * @param emojiId
     * @param picUrl
     * @return
     */
    public Observable<Void> trendsEmojiUse(long topicId, int emojiId, String picUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        // emojiId is an int while topicId is a long. trendsEmojiDelete sends the same topic_id and
        // emoji_id pair without the picture URL.
        params.put("emoji_id", emojiId);
        params.put("pic_url", picUrl);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_EMOJI_USE), params, Void.class, false, false);
    }

    /**
     * emoji delete
     *
     * @param topicId
     * @param emojiId
     * @return
     */
    public Observable<Void> trendsEmojiDelete(long topicId, int emojiId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        // The emoji to remove is identified by topic and emoji id only, and no picture URL is
        // sent.
        params.put("emoji_id", emojiId);
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_EMOJI_DEL), params, Void.class, false, false);
    }

    /**
     * Trends publish
     *
     * @param body
     * @return
     */
    public Observable<String> trendsPublish(TrendsPublishBody body) {
        // Serialises body with gson and passes the result of the inherited fromJson as the request
        // parameters. The posted fields therefore follow TrendsPublishBody's gson names rather
        // than a hand-built map.
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_PUBLISH), fromJson(gson.toJson(body)), String.class, false, false);
    }

    /**
     * Trends publish new
     *
     * @param body
     * @return
     */
    public Observable<GardenTreeEntity> trendsPublishNew(TrendsPublishBody body) {
        // Sends the same converted body as trendsPublish, but to the v2 path, and parses the reply
        // as GardenTreeEntity instead of a String.
        return httpExecutor.postWithObservable(createUrl(API_TRENDS_PUBLISH_NEW), fromJson(gson.toJson(body)), GardenTreeEntity.class, false, false);
    }
}
