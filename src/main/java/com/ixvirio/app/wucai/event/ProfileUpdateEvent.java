/*
 * Event-bus listener contract with a single no-argument callback, userProfileUpdate.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface ProfileUpdateEvent extends IEvent{
    void userProfileUpdate();
}
