package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

import java.util.Iterator;

/**
 * Dispatches like the other proxies: one Runnable per entry in registers, handed to m.a with
 * isPostMainThread.
 */
public class RegisterInputPhoneEventProxy extends EventProxy<RegisterInputPhoneEvent> implements RegisterInputPhoneEvent {
    @Override
    public void requestVerifyCode(final String phone) {
        Iterator registration = this.registers.values().iterator();

        while (registration.hasNext()) {
            final l registration1 = (l) registration.next();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // b() is checked when the task runs, not when it is queued, so an entry can be
                    // skipped after dispatch.
                    if(registration1.b()) {
                        ((RegisterInputPhoneEvent) registration1.a()).requestVerifyCode(phone);
                    }

                }
            };
            m.a((i) registration1.a(), this.isPostMainThread, task);
        }

    }


    @Override
    public void onCompletePhone(final String phone, final String calingCode, final String verifyCode) {
        // Parameters are captured as final, so each task delivers the values of this particular
        // call.
        Iterator iterator = this.registers.values().iterator();

        while (iterator.hasNext()) {
            final l register = (l) iterator.next();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (register.b()) {
                        ((RegisterInputPhoneEvent) register.a()).onCompletePhone(phone, calingCode, verifyCode);
                    }

                }
            };
            m.a((i) register.a(), this.isPostMainThread, r);
        }

    }
}
