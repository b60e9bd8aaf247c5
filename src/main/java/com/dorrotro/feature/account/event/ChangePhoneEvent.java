/*
 * Event-bus interface whose listeners receive the phone number after a bind-phone change succeeds.
 */
package com.dorrotro.feature.account.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface ChangePhoneEvent extends IEvent {
    void changeBindPhoneSuccess(String phone);
}
