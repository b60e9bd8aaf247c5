package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;

/**
 * Progress of syncing contacts from the server, dispatched by ContactSyncEventProxy.
 */
@Event public interface ContactSyncEvent extends i{
    void onContactSyncFromRemoteFinish();
    void onContactSyncingFromRemote();
}
