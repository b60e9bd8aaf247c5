package com.ixvirio.app.data.entity.single;

import android.app.Activity;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.single.BindingSpouse;

/**
 * Forwards each BindingEvent call to every entry in registers. Each call is wrapped in a Runnable
 * and handed to m.a together with isPostMainThread.
 */
public class BindingEventProxy extends EventProxy<BindingEvent> implements BindingEvent {
    @Override
    public void onInvited(final BindingSpouse bindingSpouse, final Activity topActivity) {
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // b() is checked when the Runnable runs, not when it is queued.
                    if (register.b()) {
                        ((BindingEvent) register.a()).onInvited(bindingSpouse, topActivity);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }

    @Override
    public void onAccepted(final BindingSpouse bindingSpouse) {
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // As in onInvited, b() is checked when the Runnable runs, not at queue time.
                    if (register.b()) {
                        ((BindingEvent) register.a()).onAccepted(bindingSpouse);
                    }
                }
            };
            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
