/*
 * Broadcasts SelectMyFriendFr to the listeners in the registers map inherited from EventProxy,
 * wrapping each delivery in a Runnable handed to Util.post with the listener and the inherited
 * isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class SelectMyFriendFrEventProxy extends EventProxy<SelectMyFriendFrEvent> implements SelectMyFriendFrEvent {

    public SelectMyFriendFrEventProxy() {
    }

    @Override
    public void SelectMyFriendFr(final int visibleStatus) {
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Listeners unregistered between posting and running are skipped by this
                    // check.
                    if (register.isRegister()) {
                        ((SelectMyFriendFrEvent) (register.getEvent())).SelectMyFriendFr(visibleStatus);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }
}
