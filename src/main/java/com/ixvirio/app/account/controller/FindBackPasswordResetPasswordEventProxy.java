/*
 * Fans a new-password event out to every receiver held in the registers map. For each Register it
 * wraps the call in a task and hands that task to Util.post, together with the proxy's
 * isPostMainThread flag.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

import java.util.Iterator;

public class FindBackPasswordResetPasswordEventProxy extends EventProxy<FindBackPasswordResetPasswordEvent> implements FindBackPasswordResetPasswordEvent {
    @Override
    public void onCompleteNewPassword(final String password) {
        Iterator iterator = this.registers.values().iterator();

        while(iterator.hasNext()) {
            final Register register = (Register)iterator.next();
            Runnable task = new Runnable() {
                public void run() {
                    // Registration is checked again when the task runs, so a receiver that was
                    // unregistered between posting and running is skipped.
                    if(register.isRegister()) {
                        ((FindBackPasswordResetPasswordEvent)register.getEvent()).onCompleteNewPassword(password);
                    }

                }
            };
            Util.post((IEvent)register.getEvent(), this.isPostMainThread, task);
        }

    }
}
