package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

/**
 * Delivers onAuthFailed to every registered listener, one runnable per entry, through m.a.
 */
public class GameLogoutEventProxy extends EventProxy<GameLogoutEvent> implements GameLogoutEvent {
    @Override public void onAuthFailed() {
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override public void run() {
                    // Checked at run time, not at posting time.
                    if (register.b()) {
                        ((GameLogoutEvent) register.a()).onAuthFailed();
                    }
                }
            };

            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
