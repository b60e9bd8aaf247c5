/*
 * Relays a dialogDismiss call to the listeners stored in the registers map inherited from
 * EventProxy. It builds one Runnable per map entry and hands each to Util.post, so listeners are
 * reached through that Runnable rather than called directly here.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class DialogDismissEventProxy extends EventProxy<DialogDismissEvent> implements DialogDismissEvent{
    public DialogDismissEventProxy() {
    }

    @Override
    public void dialogDismiss() {
        // A null map means no listener has been stored, so the call is dropped without error.
        if (registers == null) {
            return;
        }
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked when the Runnable runs, not when it is posted, so a listener
                    // unregistered in between is skipped.
                    if (register.isRegister()) {
                        ((DialogDismissEvent) (register.getEvent())).dialogDismiss();
                    }
                }
            };
            // Util.post also gets the listener itself and the inherited isPostMainThread flag,
            // letting it decide how the Runnable is run.
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
