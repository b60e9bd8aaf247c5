package com.ixvirio.app.data.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Connection state changes of the TCP channel: 0 disconnected, 1 connecting, 2 connected.
 */
@Event
public interface XTcpConnectionStateEvent extends IEvent {
    void onConnectionStatusChanged(int status);
}
