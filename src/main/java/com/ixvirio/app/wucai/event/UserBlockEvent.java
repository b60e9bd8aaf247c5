/*
 * Declares an event-bus callback that reports a user id together with a block or unblock flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface UserBlockEvent extends IEvent {

    void doBlock(long uid, boolean isBlock);
}
