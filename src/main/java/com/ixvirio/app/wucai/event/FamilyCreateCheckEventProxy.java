/*
 * Fans a familyCreateCheck call out to the listeners in the inherited registers map, wrapping each
 * delivery in a Runnable passed to Util.post. With three entries in the map, three Runnables are
 * posted, each invoking only its own listener.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class FamilyCreateCheckEventProxy extends EventProxy<FamilyCreateCheckEvent> implements FamilyCreateCheckEvent {

    public FamilyCreateCheckEventProxy() {
    }

    @Override
    public void familyCreateCheck() {
        // Without a registers map there is nobody to notify, so the method returns at once.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The registration is re-read at run time, so a listener removed after posting
                    // is not called.
                    if (register.isRegister()) {
                        ((FamilyCreateCheckEvent) (register.getEvent())).familyCreateCheck();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }
}
