/*
 * Broadcasts loadTreeInfo to the listeners in the inherited registers map. One Runnable is built
 * per entry and given to Util.post together with the listener and the inherited isPostMainThread
 * flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class TreeInfoLoadEventProxy extends EventProxy<TreeInfoLoadEvent> implements TreeInfoLoadEvent{

    public TreeInfoLoadEventProxy() {
    }

    @Override
    public void loadTreeInfo(final boolean status) {
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Registration is re-checked when the Runnable runs, skipping listeners
                    // removed after posting.
                    if (register.isRegister()) {
                        ((TreeInfoLoadEvent) (register.getEvent())).loadTreeInfo(status);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
