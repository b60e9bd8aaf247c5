package com.ixvirio.app.data.database.face.event;

import com.shizhefei.eventbus.IEvent;
import com.shizhefei.eventbus.annotation.Event;

/**
 * Posted when the collected faces change; the chat reloads them.
 */
@Event
public interface CollectionFaceUpdateEvent extends IEvent {
    void onCollectionFaceUpdate();
}
