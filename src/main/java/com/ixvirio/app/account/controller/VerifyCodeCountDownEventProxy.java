package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

public class VerifyCodeCountDownEventProxy extends EventProxy<VerifyCodeCountDownEvent> implements VerifyCodeCountDownEvent {

    @Override
    public void startCountDown() {
        // There is one runnable per registered entry. register.b() is tested at run time, so an
        // entry can be skipped after queueing.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.b()) {
                        ((VerifyCodeCountDownEvent) register.a()).startCountDown();
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }


}
