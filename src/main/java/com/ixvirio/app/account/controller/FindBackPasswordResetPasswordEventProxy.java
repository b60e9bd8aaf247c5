package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

import java.util.Iterator;

/**
 * Forwards onCompleteNewPassword to every entry in registers, creating one task per entry.
 */
public class FindBackPasswordResetPasswordEventProxy extends EventProxy<FindBackPasswordResetPasswordEvent> implements FindBackPasswordResetPasswordEvent {
    @Override
    public void onCompleteNewPassword(final String password) {
        Iterator iterator = this.registers.values().iterator();

        while(iterator.hasNext()) {
            final l register = (l)iterator.next();
            Runnable task = new Runnable() {
                public void run() {
                    // This check runs inside the task at delivery time, not when the task is
                    // created.
                    if(register.b()) {
                        ((FindBackPasswordResetPasswordEvent)register.a()).onCompleteNewPassword(password);
                    }

                }
            };
            m.a((i)register.a(), this.isPostMainThread, task);
        }

    }
}
