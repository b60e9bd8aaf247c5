/*
 * Broadcasts personAction to the listeners in the registers map inherited from EventProxy. Each
 * entry is wrapped in a Runnable and given to Util.post, which also receives the listener and the
 * inherited isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;

public class PersonActionEventProxy extends EventProxy<PersonActionEvent> implements PersonActionEvent{

    public PersonActionEventProxy() {
    }

    @Override
    public void personAction(final int currentTab, final int actionType, final PersonalProfileEntity personalProfileEntity) {
        // A null map means nothing is registered, so the action is not delivered.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Evaluated when the Runnable runs, so a listener unregistered after posting
                    // is skipped.
                    if (register.isRegister()) {
                        ((PersonActionEvent) (register.getEvent())).personAction(currentTab, actionType, personalProfileEntity);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
