/*
 * Forwards tabVisible to the listeners in the registers map inherited from EventProxy. Each
 * entry's delivery is wrapped in a Runnable and handed to Util.post with the listener and the
 * inherited isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class TabVisibleEventProxy extends EventProxy<TabVisibleEvent> implements TabVisibleEvent{

    public TabVisibleEventProxy() {
    }

    @Override
    public void tabVisible(final int visible){
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Skips a listener unregistered before its Runnable runs.
                    if (register.isRegister()) {
                        ((TabVisibleEvent) (register.getEvent())).tabVisible(visible);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }

    }
}
