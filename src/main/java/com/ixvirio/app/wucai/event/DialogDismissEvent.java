/*
 * Event-bus listener contract, marked @Event, whose dialogDismiss callback DialogDismissEventProxy
 * relays to registered subscribers.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface DialogDismissEvent extends IEvent {
    void dialogDismiss();
}
