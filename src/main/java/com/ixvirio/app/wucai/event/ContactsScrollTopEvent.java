/*
 * Event-bus listener contract whose one callback, scrollToTop, receives an int type chosen by the
 * sender.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface ContactsScrollTopEvent extends IEvent {
    void scrollToTop(int type);
}
