package com.ixvirio.app.data.database.face.event;

import com.shizhefei.eventbus.IEvent;
import com.shizhefei.eventbus.annotation.Event;

/**
 * Posted when the downloaded sticker packs change; the chat reloads them.
 */
@Event
public interface StickerFaceUpdateEvent extends IEvent {
    void onStickerFaceUpdate();
}
