package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

public class ThirdRegisterInputPasswordEventProxy extends EventProxy<ThirdRegisterInputPasswordEvent> implements
        ThirdRegisterInputPasswordEvent {
    @Override
    public void onCompletePassword(final String password) {
        // Each registered handler gets its own runnable. The password is captured as a final local
        // for later execution.
        for (final l register : registers.values()) {
            final Runnable runnable =new Runnable() {
                @Override
                public void run() {
                    // The b() check runs inside the runnable, so it is evaluated when the runnable
                    // executes, not when it is posted.
                    if (register.b())
                        ((ThirdRegisterInputPasswordEvent) register.a()).onCompletePassword(password);
                }
            };
            // The isPostMainThread setting is forwarded with each runnable, together with the
            // handler.
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
