/*
 * A single no-argument onAuthFailed notification, relayed to listeners by GameLogoutEventProxy.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event public interface GameLogoutEvent extends IEvent {
    void onAuthFailed();
}
