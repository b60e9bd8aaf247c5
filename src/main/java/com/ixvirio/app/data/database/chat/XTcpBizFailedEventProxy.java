/*
 * Relays onThrowBizError to the listeners in the inherited registers map, each through its own
 * runnable.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.protocolBuffer.BizError;

/**
 * Passes one BizError to each registered listener, one runnable per entry, through Util.post with
 * isPostMainThread.
 */
public class XTcpBizFailedEventProxy extends EventProxy<XTcpBizFailedEvent> implements XTcpBizFailedEvent{
    @Override
    public void onThrowBizError(final BizError bizError) {
        // The error is captured as a final parameter, so every listener receives the same BizError
        // instance; with no listeners the call does nothing.
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Registration is checked again when the runnable runs.
                    if(register.isRegister()){
                        ((XTcpBizFailedEvent) register.getEvent()).onThrowBizError(bizError);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
