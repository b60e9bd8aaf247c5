/*
 * Fans each VerifyCodeEvent call out to every registered listener by queueing one runnable per
 * entry through Util.post, together with the isPostMainThread flag. Each runnable rechecks
 * registration before calling the listener's matching method, so a listener that unregisters
 * between posting and running is skipped.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class VerifyCodeEventProxy extends EventProxy<VerifyCodeEvent> implements VerifyCodeEvent {

    @Override
    public void onCompleteVerifyCode(final String phoneNumber, final String code) {
        // phoneNumber and code are captured as finals, so every listener gets the same values.
        // register.isRegister() is checked only when each runnable actually runs.
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((VerifyCodeEvent) register.getEvent()).onCompleteVerifyCode(phoneNumber, code);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }

    @Override
    public void skipVerifyCode() {
        // This is the same fan-out as onCompleteVerifyCode but with no arguments; an empty
        // registry posts nothing.
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((VerifyCodeEvent) register.getEvent()).skipVerifyCode();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }


}
