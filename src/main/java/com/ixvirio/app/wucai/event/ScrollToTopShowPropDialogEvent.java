/*
 * Event-bus listener contract, marked @Event, with one no-argument callback, onShowPropDialog.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface ScrollToTopShowPropDialogEvent extends IEvent {
    void onShowPropDialog();
}
