/*
 * Delivers a GiftEvent to every subscriber in the inherited registers map. For each Register, it
 * wraps the call in a Runnable and hands it to Util.post, passing the subscriber and the
 * isPostMainThread flag.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.notification.CallStatus;

public class GiftEventProxy extends EventProxy<GiftEvent> implements GiftEvent {

    @Override
    public void onNewGift(final CallStatus callStatus) {
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // isRegister is checked when the Runnable runs, not when it is posted, so a
                    // subscriber that unregisters in between is skipped.
                    if (register.isRegister()) {
                        ((GiftEvent) register.getEvent()).onNewGift(callStatus);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
