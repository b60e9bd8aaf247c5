package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

public class VoiceMatchEventProxy extends EventProxy<VoiceMatchEvent> implements VoiceMatchEvent {

    @Override
    public void onVoiceMatchStatusUpdate(final int status) {
        // One Runnable per registered entry; the check inside run() is made only when the runnable
        // executes.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.b()) {
                        ((VoiceMatchEvent) register.a()).onVoiceMatchStatusUpdate(status);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
