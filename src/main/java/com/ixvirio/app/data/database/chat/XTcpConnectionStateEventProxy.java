package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

/**
 * Delivers the status int to each registered listener, one runnable per entry, via m.a with
 * isPostMainThread.
 */
public class XTcpConnectionStateEventProxy extends EventProxy<XTcpConnectionStateEvent> implements XTcpConnectionStateEvent{
    @Override
    public void onConnectionStatusChanged(final int status) {
        for(final l register: registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked at run time, so delivery depends on the state when the runnable
                    // executes.
                    if(register.b()){
                        ((XTcpConnectionStateEvent) register.a()).onConnectionStatusChanged(status);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
