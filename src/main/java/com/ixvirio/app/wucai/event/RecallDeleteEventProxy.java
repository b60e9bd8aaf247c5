/*
 * Relays recallDelete to the listeners in the inherited registers map by posting one Runnable per
 * entry through Util.post, together with the listener and the inherited isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class RecallDeleteEventProxy extends EventProxy<RecallDeleteEvent> implements RecallDeleteEvent{

    public RecallDeleteEventProxy() {
    }

    @Override
    public void recallDelete() {
        // Returns early when no registers map exists, so no Runnable is built.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Registration is read again at run time, so removal before the Runnable runs
                    // suppresses the call.
                    if (register.isRegister()) {
                        ((RecallDeleteEvent) (register.getEvent())).recallDelete();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }


}
