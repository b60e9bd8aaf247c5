package com.dorrotro.feature.account.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Posted when a phone check finds a banned account: its public number and the ban end time
 * (-1 for a permanent ban).
 */
@Event
public interface CheckPhoneEvent extends IEvent {
    void onCheckPhoneEvent(String username, long forbidTs);
}
