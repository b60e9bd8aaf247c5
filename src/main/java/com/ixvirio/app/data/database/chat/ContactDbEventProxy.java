package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.contact.ContactModel;

/**
 * Fans each ContactDbEvent call out to every entry in registers. It builds one runnable per entry
 * and hands it to m.a together with isPostMainThread.
 */
public class ContactDbEventProxy extends EventProxy<ContactDbEvent> implements ContactDbEvent{
    @Override
    public void onContactChanged(final ContactModel contactModel) {
        // register.b() is checked inside run(), when the runnable executes rather than when the
        // event is posted. If it is false by then, the call is skipped.
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.b()){
                        ((ContactDbEvent) register.a()).onContactChanged(contactModel);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onContactAdd(final ContactModel contactModel) {
        // Same per-entry dispatch as onContactChanged.
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.b()){
                        ((ContactDbEvent) register.a()).onContactAdd(contactModel);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onContactDelete(final ContactModel contactModel) {
        // Same per-entry dispatch. The model is shared by all listeners, not copied per entry.
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.b()){
                        ((ContactDbEvent) register.a()).onContactDelete(contactModel);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
