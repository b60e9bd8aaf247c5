package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.contact.ContactModel;

/**
 * Fans each ContactDbEvent call out to every entry in registers. It builds one runnable per entry
 * and hands it to Util.post together with isPostMainThread.
 */
public class ContactDbEventProxy extends EventProxy<ContactDbEvent> implements ContactDbEvent{
    @Override
    public void onContactChanged(final ContactModel contactModel) {
        // register.isRegister() is checked inside run(), when the runnable executes rather than when the
        // event is posted. If it is false by then, the call is skipped.
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((ContactDbEvent) register.getEvent()).onContactChanged(contactModel);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onContactAdd(final ContactModel contactModel) {
        // Same per-entry dispatch as onContactChanged.
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((ContactDbEvent) register.getEvent()).onContactAdd(contactModel);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onContactDelete(final ContactModel contactModel) {
        // Same per-entry dispatch. The model is shared by all listeners, not copied per entry.
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((ContactDbEvent) register.getEvent()).onContactDelete(contactModel);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
