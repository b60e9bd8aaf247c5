/*
 * Event-bus listener contract, marked @Event, whose single callback receives an int visible.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface TabVisibleEvent extends IEvent{
    void tabVisible(int visible);
}
