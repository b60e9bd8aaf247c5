package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.notification.CallStatus;

public class GiftEventProxy extends EventProxy<GiftEvent> implements GiftEvent {

    @Override
    public void onNewGift(final CallStatus callStatus) {
        // One Runnable per registered entry; the check inside run() is made when the runnable
        // executes, not when it is posted.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.b()) {
                        ((GiftEvent) register.a()).onNewGift(callStatus);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
