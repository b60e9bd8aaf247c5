/*
 * Two no-argument notifications for the contact sync from remote, which ContactSyncEventProxy
 * relays to registered listeners.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event public interface ContactSyncEvent extends IEvent {
    void onContactSyncFromRemoteFinish();
    void onContactSyncingFromRemote();
}
