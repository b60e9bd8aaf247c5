package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

public class VoiceCallEventProxy extends EventProxy<VoiceCallEvent> implements VoiceCallEvent {

    @Override
    public void onCallCanceled(final String callId, final int reason) {
        // One Runnable per registered entry; callId and reason are captured final for the deferred
        // call.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.b()) {
                        ((VoiceCallEvent) register.a()).onCallCanceled(callId, reason);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
