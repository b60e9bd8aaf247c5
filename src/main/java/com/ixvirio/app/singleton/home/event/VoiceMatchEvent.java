/*
 * Event-bus interface whose single callback hands an int status to each subscriber.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface VoiceMatchEvent extends IEvent {
    void onVoiceMatchStatusUpdate(int status);
}
