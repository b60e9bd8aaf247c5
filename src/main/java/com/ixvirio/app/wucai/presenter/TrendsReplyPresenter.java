/*
 * Loads a topic's replies and emoji reactions and sends new replies through TrendsRepository,
 * giving results to the TrendsReplyView from setView. Sending a reply also posts to EventBus
 * through postMain: a TrendsTopicNewReplyEvent count update on success, plus a ReplyRetryEvent
 * carrying a TopicReplyQueueEntity on both success and failure. Only the reply callbacks check
 * mView for null, so the two list loaders assume a view is set.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.wucai.event.ReplyRetryEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyQueueEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyResponse;
import com.ixvirio.app.wucai.view.TrendsReplyView;

public class TrendsReplyPresenter {
    private TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    private TrendsReplyView mView;
    public void setView(TrendsReplyView mView){
        this.mView = mView;
    }

    public void trendsTopicGetReplyList(long topicId, long lastId) {
        trendsRepository.trendsTopicGetReplyList(new DefaultSubscriber<TopicReplyListEntity>(){
            @Override
            public void onNext(TopicReplyListEntity replyListEntity) {
                super.onNext(replyListEntity);
                mView.showTopicReplyList(replyListEntity);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view receives null before the base handler runs, so
                // showTopicReplyList must accept null.
                mView.showTopicReplyList(null);
                super.onError(e);
            }
        }, topicId, lastId);
    }

    /**
     * clientId and retry are not sent to the server; they are only carried into the queue entities
     * built in the callbacks.
     */
    public void trendsTopicReply(final long topicId, final long replyToId, final String content, final long clientId, final int retry, final boolean isSecret) {
        trendsRepository.trendsTopicReply(new DefaultSubscriber<TopicReplyResponse>(){
            @Override
            public void onNext(TopicReplyResponse replyResponse) {
                super.onNext(replyResponse);
                // The reply id stays 0 when the response body is null.
                long replyId = 0;
                if (replyResponse != null) {
                    replyId = replyResponse.getReply_id();
                }
                // Because of this check, the events below still fire when no view is attached.
                if (mView != null) {
                    mView.replyTopicSuccess(replyId, clientId, isSecret);
                }
                // true together with topicId signals a reply count update for that topic.
                EventBus.postMain(TrendsTopicNewReplyEvent.class).topicCntUpdate(true, topicId);
                //发送队列
                EventBus.postMain(ReplyRetryEvent.class).replySuc(new TopicReplyQueueEntity(topicId, replyToId, content, clientId, retry, replyId, isSecret));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    // A failed attempt is rebuilt with reply id -1 and the caller's clientId and
                    // retry unchanged. The event below gets an entity with the same values, so the
                    // view and the retry listeners see matching data.
                    mView.replyTopicError(e, new TopicReplyQueueEntity(topicId, replyToId, content, clientId, retry, -1L, isSecret));
                }
                EventBus.postMain(ReplyRetryEvent.class).replyRetryTopicError(e, new TopicReplyQueueEntity(topicId, replyToId, content, clientId, retry, -1L, isSecret));
            }
        }, topicId, replyToId, content, isSecret);
    }

    public void trendsTopicGetEmojiList(long topicId, long lastTs) {
        trendsRepository.trendsTopicGetEmojiList(new DefaultSubscriber<TopicEmojiListEntity>(){
            @Override
            public void onNext(TopicEmojiListEntity emojiListEntity) {
                super.onNext(emojiListEntity);
                mView.showTopicEmojiList(emojiListEntity);
            }

            @Override
            public void onError(Throwable e) {
                // Errors follow the same rule as the reply list: the view gets null first, then
                // the base handler runs.
                mView.showTopicEmojiList(null);
                super.onError(e);
            }
        }, topicId, lastTs);
    }
}
