/*
 * Event-bus listener contract, marked @Event, whose one callback receives an int visibleStatus.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface SelectMyFriendFrEvent extends IEvent {
    void SelectMyFriendFr(int visibleStatus);
}
