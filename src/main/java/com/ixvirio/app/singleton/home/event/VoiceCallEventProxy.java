/*
 * Delivers a VoiceCallEvent to every subscriber in the inherited registers map. For each Register,
 * it wraps the call in a Runnable and passes it to Util.post along with the subscriber and the
 * isPostMainThread flag.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class VoiceCallEventProxy extends EventProxy<VoiceCallEvent> implements VoiceCallEvent {

    @Override
    public void onCallCanceled(final String callId, final int reason) {
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // isRegister is checked at run time, so a subscriber that unregisters before
                    // the Runnable runs is skipped.
                    if (register.isRegister()) {
                        ((VoiceCallEvent) register.getEvent()).onCallCanceled(callId, reason);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
