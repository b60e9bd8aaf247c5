package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.m;

import java.util.Iterator;

/**
 * Passes each call to every registered receiver, wrapping it in a Runnable handed to m.a together
 * with isPostMainThread.
 */
public class RegisterInputAvatarEventProxy extends EventProxy<RegisterInputAvatarEvent> implements RegisterInputAvatarEvent {

    @Override
    public void onCompleteSelectAvatar(final String avatarUri) {
        Iterator iterator = registers.values().iterator();
        while (iterator.hasNext()) {
            final com.shizhefei.eventbus.l register = (com.shizhefei.eventbus.l) iterator.next();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // This check runs inside the runnable, so it is made when the runnable runs,
                    // not when it is created.
                    if (register.b()) {
                        ((RegisterInputAvatarEvent) register.a()).onCompleteSelectAvatar( avatarUri );
                    }
                }
            };
            m.a((com.shizhefei.eventbus.i) register.a(), isPostMainThread, runnable);
        }
    }
}
