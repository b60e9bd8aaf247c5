/*
 * Relays avatar selection to each receiver registered for RegisterInputAvatarEvent, one posted
 * Runnable per receiver.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.Util;

import java.util.Iterator;

/**
 * Passes each call to every registered receiver, wrapping it in a Runnable handed to Util.post together
 * with isPostMainThread.
 */
public class RegisterInputAvatarEventProxy extends EventProxy<RegisterInputAvatarEvent> implements RegisterInputAvatarEvent {

    @Override
    public void onCompleteSelectAvatar(final String avatarUri) {
        // Walks the values of the inherited registers map; each entry wraps one receiver.
        Iterator iterator = registers.values().iterator();
        while (iterator.hasNext()) {
            final com.dorrotro.lib.eventbus.Register register = (com.dorrotro.lib.eventbus.Register) iterator.next();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked when the Runnable runs, not when it is posted, so a receiver
                    // unregistered in between is skipped.
                    if (register.isRegister()) {
                        ((RegisterInputAvatarEvent) register.getEvent()).onCompleteSelectAvatar( avatarUri );
                    }
                }
            };
            // The receiver itself is passed along with the thread flag.
            Util.post((com.shizhefei.eventbus.IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
