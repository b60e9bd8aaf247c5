/*
 * Event-bus interface with one callback, onNewCallIncoming, which hands a CallInfo to each
 * subscriber.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.notification.CallInfo;

@Event
public interface NewCallEvent extends IEvent {
    void onNewCallIncoming(CallInfo callInfo);
}
