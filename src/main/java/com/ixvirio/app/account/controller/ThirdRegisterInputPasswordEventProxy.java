package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class ThirdRegisterInputPasswordEventProxy extends EventProxy<ThirdRegisterInputPasswordEvent> implements
        ThirdRegisterInputPasswordEvent {
    @Override
    public void onCompletePassword(final String password) {
        // Each registered handler gets its own runnable. The password is captured as a final local
        // for later execution.
        for (final Register register : registers.values()) {
            final Runnable runnable =new Runnable() {
                @Override
                public void run() {
                    // The isRegister() check runs inside the runnable, so it is evaluated when the runnable
                    // executes, not when it is posted.
                    if (register.isRegister())
                        ((ThirdRegisterInputPasswordEvent) register.getEvent()).onCompletePassword(password);
                }
            };
            // The isPostMainThread setting is forwarded with each runnable, together with the
            // handler.
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
