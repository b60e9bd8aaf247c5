/*
 * Event-bus interface whose single callback hands a call id and an int reason to each subscriber.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface VoiceCallEvent extends IEvent {
    void onCallCanceled(String callId, int reason);
}
