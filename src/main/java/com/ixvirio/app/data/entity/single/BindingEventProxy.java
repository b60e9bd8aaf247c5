package com.ixvirio.app.data.entity.single;

import android.app.Activity;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.single.BindingSpouse;

/**
 * Forwards each BindingEvent call to every entry in registers. Each call is wrapped in a Runnable
 * and handed to Util.post together with isPostMainThread.
 */
public class BindingEventProxy extends EventProxy<BindingEvent> implements BindingEvent {
    @Override
    public void onInvited(final BindingSpouse bindingSpouse, final Activity topActivity) {
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // isRegister() is checked when the Runnable runs, not when it is queued.
                    if (register.isRegister()) {
                        ((BindingEvent) register.getEvent()).onInvited(bindingSpouse, topActivity);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }

    @Override
    public void onAccepted(final BindingSpouse bindingSpouse) {
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // As in onInvited, isRegister() is checked when the Runnable runs, not at queue time.
                    if (register.isRegister()) {
                        ((BindingEvent) register.getEvent()).onAccepted(bindingSpouse);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
