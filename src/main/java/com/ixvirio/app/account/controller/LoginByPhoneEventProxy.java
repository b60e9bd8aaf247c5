/*
 * Sends onCompletePhone to every registered LoginByPhoneEvent receiver. For each register it
 * builds a task and hands it to Util.post with the proxy's main-thread flag.
 */
package com.ixvirio.app.account.controller;

import com.dorrotro.lib.eventbus.Util;
import com.shizhefei.eventbus.EventProxy;

public class LoginByPhoneEventProxy extends EventProxy<LoginByPhoneEvent> implements LoginByPhoneEvent {

    @Override
    public void onCompletePhone(final String phone) {
        for (final com.dorrotro.lib.eventbus.Register eventRegister : registers.values()) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The check runs inside the task rather than before posting, so a receiver
                    // unregistered before the task runs is skipped.
                    if (eventRegister.isRegister()) {
                        ((LoginByPhoneEvent) eventRegister.getEvent()).onCompletePhone(phone);
                    }
                }
            };
            Util.post((com.shizhefei.eventbus.IEvent) eventRegister.getEvent(), isPostMainThread, task);
        }
    }
}
