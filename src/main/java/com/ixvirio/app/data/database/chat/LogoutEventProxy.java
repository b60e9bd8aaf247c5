/*
 * Relays onAuthFailed with its LogoutReason to the listeners in the inherited registers map.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.account.model.LogoutReason;

/**
 * Delivers onAuthFailed with its reason to each registered listener, one runnable per entry,
 * through Util.post.
 */
public class LogoutEventProxy extends EventProxy<LogoutEvent> implements LogoutEvent{

    @Override
    public void onAuthFailed(final LogoutReason logoutReason) {
        // The reason parameter is final so each anonymous runnable can capture it, and every
        // listener receives the same reference.
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A listener removed between posting and execution is skipped.
                    if(register.isRegister()){
                        ((LogoutEvent) register.getEvent()).onAuthFailed(logoutReason);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
