/*
 * Declares a parameterless event-bus callback telling subscribers to refresh trends user status.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface TrendsUserStatusEvent extends IEvent {

    void updateTrendsUserStatus();
}
