package com.ixvirio.app.event;

import com.shizhefei.eventbus.IEvent;
import com.shizhefei.eventbus.annotation.Event;

/**
 * Event-bus contract: the picture shown for the top card of the old swiping screen changed.
 */
@Event
public interface ImageIndexEvent extends IEvent {
    void onIndexChange(int cacheIndex);
}
