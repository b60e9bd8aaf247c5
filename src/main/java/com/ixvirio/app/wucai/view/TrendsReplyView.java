/*
 * Receives reply results, topic emoji lists and topic reply lists.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyQueueEntity;

public interface TrendsReplyView {
    void replyTopicSuccess(long replyId, long topicId, boolean goReply);
    /**
     * A failed reply hands back its TopicReplyQueueEntity, so the implementer still has the reply
     * that was not sent.
     */
    void replyTopicError(Throwable throwable, TopicReplyQueueEntity q);
    void showTopicEmojiList(TopicEmojiListEntity e);
    void showTopicReplyList(TopicReplyListEntity  topicReplyListEntity);
}
