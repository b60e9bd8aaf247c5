/*
 * Event-bus listener contract whose only callback receives the long topic_id being removed.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface TopicRemoveEvent extends IEvent {
    void topicDeletedRemove(long topic_id);
}
