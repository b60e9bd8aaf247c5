/*
 * Event-bus listener contract, marked @Event, with an error callback carrying the Throwable and
 * TopicReplyQueueEntity, and a success callback carrying only the entity.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyQueueEntity;

@Event
public interface ReplyRetryEvent extends IEvent {
    void replyRetryTopicError(Throwable throwable, TopicReplyQueueEntity entity);

    void replySuc(TopicReplyQueueEntity entity);
}
