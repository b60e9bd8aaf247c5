/*
 * Event-bus listener contract whose callback receives a long friend id and an int status.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface InviteStatusEvent extends IEvent {
    void updateInviteStatus(long friId, int status);
}
