/*
 * A single notification carrying an int connection status, relayed by
 * XTcpConnectionStateEventProxy.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event public interface XTcpConnectionStateEvent extends IEvent {
    void onConnectionStatusChanged(int status);
}
