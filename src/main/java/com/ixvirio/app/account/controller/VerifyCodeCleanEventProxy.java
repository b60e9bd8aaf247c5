package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class VerifyCodeCleanEventProxy extends EventProxy<VerifyCodeCleanEvent> implements VerifyCodeCleanEvent {

    @Override
    public void cleanCode() {
        // Each registered entry gets its own runnable. register.isRegister() is checked when the runnable
        // runs, not when it is queued, so an entry can still be skipped.
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((VerifyCodeCleanEvent) register.getEvent()).cleanCode();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }


}
