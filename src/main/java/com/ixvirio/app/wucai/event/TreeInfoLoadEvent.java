/*
 * Event-bus listener contract, marked @Event, whose one callback receives a boolean status.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface TreeInfoLoadEvent extends IEvent {
    void loadTreeInfo(boolean status);
}
