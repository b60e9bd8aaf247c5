/*
 * Declares event-bus callbacks for a trends topic: one says whether to show a new-reply indicator
 * and carries its entity, the other sends a count change.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;

@Event
public interface TrendsTopicNewReplyEvent extends IEvent {

    void topicHasNewReply(boolean show, TopicNewReplyEntity entity);

    void topicCntUpdate(boolean changeReplyCnt, long cnt);
}
