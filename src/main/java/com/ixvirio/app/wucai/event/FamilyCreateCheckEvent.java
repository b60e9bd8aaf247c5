/*
 * Event-bus listener contract, marked @Event, with one no-argument callback, familyCreateCheck,
 * fanned out by FamilyCreateCheckEventProxy.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface FamilyCreateCheckEvent extends IEvent {
    void familyCreateCheck();
}
