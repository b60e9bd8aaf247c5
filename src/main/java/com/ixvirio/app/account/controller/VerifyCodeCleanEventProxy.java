package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

public class VerifyCodeCleanEventProxy extends EventProxy<VerifyCodeCleanEvent> implements VerifyCodeCleanEvent {

    @Override
    public void cleanCode() {
        // Each registered entry gets its own runnable. register.b() is checked when the runnable
        // runs, not when it is queued, so an entry can still be skipped.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.b()) {
                        ((VerifyCodeCleanEvent) register.a()).cleanCode();
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }


}
