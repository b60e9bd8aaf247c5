package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class VerifyCodeCountDownEventProxy extends EventProxy<VerifyCodeCountDownEvent> implements VerifyCodeCountDownEvent {

    @Override
    public void startCountDown() {
        // There is one runnable per registered entry. register.isRegister() is tested at run time, so an
        // entry can be skipped after queueing.
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((VerifyCodeCountDownEvent) register.getEvent()).startCountDown();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }


}
