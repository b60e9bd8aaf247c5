/*
 * Event-bus listener contract with one no-argument callback, clearSuccess, for subscribers to
 * implement.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface ClearCacheResultEvent extends IEvent {
    void clearSuccess();
}
