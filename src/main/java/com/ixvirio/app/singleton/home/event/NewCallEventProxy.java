package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.notification.CallInfo;

public class NewCallEventProxy extends EventProxy<NewCallEvent> implements NewCallEvent {

    @Override
    public void onNewCallIncoming(final CallInfo callInfo) {
        // One Runnable per registered entry; callInfo is captured final so the deferred call gets
        // the value passed here.
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.b()) {
                        ((NewCallEvent) register.a()).onNewCallIncoming(callInfo);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
