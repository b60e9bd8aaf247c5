/*
 * Implements both RegisterInputPhoneEvent methods by relaying each call and its arguments to every
 * listener in the inherited registers map. The arguments are captured as finals so the queued
 * tasks still have them when they run later.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

import java.util.Iterator;

/**
 * Dispatches like the other proxies: one Runnable per entry in registers, handed to Util.post with
 * isPostMainThread.
 */
public class RegisterInputPhoneEventProxy extends EventProxy<RegisterInputPhoneEvent> implements RegisterInputPhoneEvent {
    @Override
    public void requestVerifyCode(final String phone) {
        Iterator registration = this.registers.values().iterator();

        while (registration.hasNext()) {
            // The raw Iterator yields untyped values, so each one is cast to Register before use.
            final Register registration1 = (Register) registration.next();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // isRegister() is checked when the task runs, not when it is queued, so an entry can be
                    // skipped after dispatch.
                    if(registration1.isRegister()) {
                        ((RegisterInputPhoneEvent) registration1.getEvent()).requestVerifyCode(phone);
                    }

                }
            };
            // The entry's own event object is passed to Util.post along with the flag that decides
            // how the task is posted.
            Util.post((IEvent) registration1.getEvent(), this.isPostMainThread, task);
        }

    }


    @Override
    public void onCompletePhone(final String phone, final String calingCode, final String verifyCode) {
        Iterator iterator = this.registers.values().iterator();

        while (iterator.hasNext()) {
            final Register register = (Register) iterator.next();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((RegisterInputPhoneEvent) register.getEvent()).onCompletePhone(phone, calingCode, verifyCode);
                    }

                }
            };
            // Each listener gets its own task, so each one is posted separately through Util.post.
            Util.post((IEvent) register.getEvent(), this.isPostMainThread, r);
        }

    }
}
