/*
 * Declares an event-bus callback that gives subscribers updated topic information for a trends
 * topic.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;

@Event
public interface TrendsTopicDetailsEvent extends IEvent {

    void updateTopicInfo(TrendsListTopicInfo trendsListTopicInfo);
}
