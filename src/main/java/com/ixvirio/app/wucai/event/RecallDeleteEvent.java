/*
 * Event-bus listener contract, marked @Event, with one no-argument callback relayed by
 * RecallDeleteEventProxy.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface RecallDeleteEvent extends IEvent {
    void recallDelete();
}
