/*
 * Event-bus interface whose listeners are notified, without arguments, when setting a password
 * succeeds.
 */
package com.dorrotro.feature.account.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface SetPasswordEvent extends IEvent {
    void setPasswordSuccess();
}
