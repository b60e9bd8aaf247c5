package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.account.model.LogoutReason;

/**
 * Delivers onAuthFailed with its reason to each registered listener, one runnable per entry,
 * through m.a.
 */
public class LogoutEventProxy extends EventProxy<LogoutEvent> implements LogoutEvent{

    @Override
    public void onAuthFailed(final LogoutReason logoutReason) {
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable executes; all listeners get the same reason
                    // object.
                    if(register.b()){
                        ((LogoutEvent) register.a()).onAuthFailed(logoutReason);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
