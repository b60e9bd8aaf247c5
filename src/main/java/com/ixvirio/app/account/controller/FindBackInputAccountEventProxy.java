package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * Sends one call to every registered listener. Each delivery is wrapped in its own Runnable and
 * passed to Util.post with isPostMainThread.
 */
public class FindBackInputAccountEventProxy extends EventProxy<FindBackInputAccountEvent> implements FindBackInputAccountEvent {
    @Override
    public void onCompleteUserName(final String userName) {
        for (final Register<FindBackInputAccountEvent> register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked inside the runnable, so it is evaluated when it runs, not when it is
                    // queued.
                    if (register.isRegister()) {
                        register.getEvent().onCompleteUserName(userName);
                    }
                }
            };
            Util.post(register.getEvent(), isPostMainThread, runnable);
        }
    }

}
