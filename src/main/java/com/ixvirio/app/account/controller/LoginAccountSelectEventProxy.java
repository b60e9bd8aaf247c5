package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.account.BindAccount;

/**
 * Fans one onSelectAccount call out to every registered receiver. The same BindAccount instance
 * reaches all of them.
 */
public class LoginAccountSelectEventProxy extends EventProxy<LoginAccountSelectEvent> implements LoginAccountSelectEvent {
    @Override
    public void onSelectAccount(final BindAccount account) {
        for (final l register : registers.values()) {
            m.a((i) register.a(), isPostMainThread, new Runnable() {
                @Override
                public void run() {
                    // The check sits inside the Runnable, so it is evaluated when the call is
                    // delivered, not when it was posted.
                    if (register.b()) {
                        ((LoginAccountSelectEvent) register.a()).onSelectAccount(account);
                    }
                }
            });
        }
    }
}
