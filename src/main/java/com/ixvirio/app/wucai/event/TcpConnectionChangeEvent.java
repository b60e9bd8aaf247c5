/*
 * Event-bus listener contract with a single no-argument callback, tcpConnected.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface TcpConnectionChangeEvent extends IEvent{
    void tcpConnected();
}
