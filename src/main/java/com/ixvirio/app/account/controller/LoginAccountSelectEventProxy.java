/*
 * Fans a single onSelectAccount call out to every registered listener, posting each call through
 * Util.post on the thread chosen by isPostMainThread.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.account.BindAccount;

public class LoginAccountSelectEventProxy extends EventProxy<LoginAccountSelectEvent> implements LoginAccountSelectEvent {
    @Override
    public void onSelectAccount(final BindAccount account) {
        for (final Register register : registers.values()) {
            Util.post((IEvent) register.getEvent(), isPostMainThread, new Runnable() {
                @Override
                public void run() {
                    // Checked inside the posted runnable, so a listener unregistered between
                    // posting and running is skipped.
                    if (register.isRegister()) {
                        ((LoginAccountSelectEvent) register.getEvent()).onSelectAccount(account);
                    }
                }
            });
        }
    }
}
