/*
 * Event-bus listener contract with a single no-argument callback, tcpConnectionCheck.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface TcpConnectionCheckEvent extends IEvent{
    void tcpConnectionCheck();
}
