/*
 * Event-bus interface with one callback, onNewGift, which hands a CallStatus to each subscriber.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.notification.CallStatus;

@Event
public interface GiftEvent extends IEvent {
    void onNewGift(CallStatus callStatus);
}
