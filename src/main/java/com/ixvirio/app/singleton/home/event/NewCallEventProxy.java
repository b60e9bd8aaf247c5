/*
 * Delivers a NewCallEvent to every subscriber in the inherited registers map. For each Register,
 * it builds a Runnable for the call and hands it to Util.post together with the subscriber and the
 * isPostMainThread flag.
 */
package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.notification.CallInfo;

public class NewCallEventProxy extends EventProxy<NewCallEvent> implements NewCallEvent {

    @Override
    public void onNewCallIncoming(final CallInfo callInfo) {
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The check runs when the Runnable executes, so a subscriber removed after
                    // posting does not receive the call.
                    if (register.isRegister()) {
                        ((NewCallEvent) register.getEvent()).onNewCallIncoming(callInfo);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
