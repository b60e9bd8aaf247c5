/*
 * Event-bus listener contract, marked @Event, with one no-argument callback, controlTabStatus.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface TabHideEvent extends IEvent {
    void controlTabStatus();
}
