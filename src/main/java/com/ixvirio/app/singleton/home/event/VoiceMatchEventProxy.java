/*
 * Delivers a VoiceMatchEvent to every subscriber in the inherited registers map. For each
 * Register, it wraps the status call in a Runnable and hands it to Util.post with the subscriber
 * and the isPostMainThread flag.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class VoiceMatchEventProxy extends EventProxy<VoiceMatchEvent> implements VoiceMatchEvent {

    @Override
    public void onVoiceMatchStatusUpdate(final int status) {
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The check happens when the Runnable executes, so a subscriber that
                    // unregisters after posting gets nothing.
                    if (register.isRegister()) {
                        ((VoiceMatchEvent) register.getEvent()).onVoiceMatchStatusUpdate(status);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
