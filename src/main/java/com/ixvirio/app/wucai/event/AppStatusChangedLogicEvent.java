/*
 * Event-bus listener contract whose only callback, onForeground, takes no arguments.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface AppStatusChangedLogicEvent extends IEvent{
    void onForeground();
}
