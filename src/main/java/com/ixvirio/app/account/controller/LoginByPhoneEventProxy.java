package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;

public class LoginByPhoneEventProxy extends EventProxy<LoginByPhoneEvent> implements LoginByPhoneEvent {

    @Override
    public void onCompletePhone(final String phone) {
        for (final com.shizhefei.eventbus.l eventRegister : registers.values()) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (eventRegister.b()) {
                        ((LoginByPhoneEvent) eventRegister.a()).onCompletePhone(phone);
                    }
                }
            };
            com.shizhefei.eventbus.m.a((com.shizhefei.eventbus.i) eventRegister.a(), isPostMainThread, task);
        }
    }
}
