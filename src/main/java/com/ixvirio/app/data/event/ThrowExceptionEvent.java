package com.ixvirio.app.data.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Errors of the HTTP and TCP channels, for screens that react to them.
 */
@Event
public interface ThrowExceptionEvent extends IEvent {
    void onHttpThrowException(boolean isLie, Throwable throwable);

    void onXTcpThrowException(Throwable throwable);
}
