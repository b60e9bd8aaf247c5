/*
 * Event-bus listener with a payload-free callback for a push-triggered real-emoji update.
 */
package com.ixvirio.app.wucai.event.push;

import com.dorrotro.lib.eventbus.IEvent;

public interface RealEmojiUpdateEvent extends IEvent {
    void updateRealEmojiByPush();
}
