/*
 * Relays controlTabStatus to the listeners in the inherited registers map, posting one Runnable
 * per entry through Util.post with the listener and the inherited isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class TabHideEventProxy extends EventProxy<TabHideEvent> implements TabHideEvent{

    public TabHideEventProxy() {
    }

    @Override
    public void controlTabStatus() {
        // A null map means no subscribers, so the call is dropped.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked at run time so late-unregistered listeners are skipped.
                    if (register.isRegister()) {
                        ((TabHideEvent) (register.getEvent())).controlTabStatus();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
