/*
 * Event-bus listener contract with a single no-argument callback, againClickTab, that subscribers
 * implement.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface ContactsChatEvent extends IEvent {
    void againClickTab();
}
