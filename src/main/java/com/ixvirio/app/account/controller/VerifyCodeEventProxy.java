package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

public class VerifyCodeEventProxy extends EventProxy<VerifyCodeEvent> implements VerifyCodeEvent {

    @Override
    public void onCompleteVerifyCode(final String phoneNumber, final String code) {
        // phoneNumber and code are captured as finals, so every listener gets the same values.
        // register.b() is checked only when each runnable actually runs.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.b()) {
                        ((VerifyCodeEvent) register.a()).onCompleteVerifyCode(phoneNumber, code);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }

    @Override
    public void skipVerifyCode() {
        // This follows the same per-entry pattern as onCompleteVerifyCode, without arguments.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.b()) {
                        ((VerifyCodeEvent) register.a()).skipVerifyCode();
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }


}
