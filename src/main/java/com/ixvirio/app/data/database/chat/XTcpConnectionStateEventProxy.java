/*
 * Relays onConnectionStatusChanged to the listeners in the inherited registers map, one runnable
 * each.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * Delivers the status int to each registered listener, one runnable per entry, via Util.post with
 * isPostMainThread.
 */
public class XTcpConnectionStateEventProxy extends EventProxy<XTcpConnectionStateEvent> implements XTcpConnectionStateEvent{
    @Override
    public void onConnectionStatusChanged(final int status) {
        // The int is copied into each runnable when it is created, so every listener sees this
        // call's status even if a later call posts a different one.
        for(final Register register: registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Listeners that are no longer registered when the runnable runs are skipped.
                    if(register.isRegister()){
                        ((XTcpConnectionStateEvent) register.getEvent()).onConnectionStatusChanged(status);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
