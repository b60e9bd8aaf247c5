/*
 * Forwards onShowPropDialog to the listeners in the inherited registers map. Each entry gets its
 * own Runnable, posted through Util.post with the listener and the inherited isPostMainThread
 * flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class ScrollToTopShowPropDialogEventProxy extends EventProxy<ScrollToTopShowPropDialogEvent> implements ScrollToTopShowPropDialogEvent{

    public ScrollToTopShowPropDialogEventProxy() {
    }

    @Override
    public void onShowPropDialog() {
        // Nothing to notify without a registers map, so the call ends here.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-reads registration at run time, so a listener removed after posting is
                    // not invoked.
                    if (register.isRegister()) {
                        ((ScrollToTopShowPropDialogEvent) (register.getEvent())).onShowPropDialog();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
