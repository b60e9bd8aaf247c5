/*
 * Relays onAuthFailed to the listeners in the inherited registers map and wraps each call so that
 * its registration is checked again at run time.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * Delivers onAuthFailed to every registered listener, one runnable per entry, through Util.post.
 */
public class GameLogoutEventProxy extends EventProxy<GameLogoutEvent> implements GameLogoutEvent {
    @Override public void onAuthFailed() {
        // Only listeners registered when onAuthFailed is called get a runnable; none are posted
        // when the map is empty.
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override public void run() {
                    if (register.isRegister()) {
                        ((GameLogoutEvent) register.getEvent()).onAuthFailed();
                    }
                }
            };

            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
