package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

/**
 * Sends one call to every registered listener. Each delivery is wrapped in its own Runnable and
 * passed to m.a with isPostMainThread.
 */
public class FindBackInputAccountEventProxy extends EventProxy<FindBackInputAccountEvent> implements FindBackInputAccountEvent {
    @Override
    public void onCompleteUserName(final String userName) {
        for (final l<FindBackInputAccountEvent> register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked inside the runnable, so it is evaluated when it runs, not when it is
                    // queued.
                    if (register.b()) {
                        register.a().onCompleteUserName(userName);
                    }
                }
            };
            m.a(register.a(), isPostMainThread, runnable);
        }
    }

}
