package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;

/**
 * Connection status changes, passed as an int status code.
 */
@Event public interface XTcpConnectionStateEvent extends i{
    void onConnectionStatusChanged(int status);
}
