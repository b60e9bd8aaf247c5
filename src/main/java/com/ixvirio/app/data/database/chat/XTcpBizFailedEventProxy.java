package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.protocolBuffer.BizError;

/**
 * Passes one BizError to each registered listener, one runnable per entry, through m.a with
 * isPostMainThread.
 */
public class XTcpBizFailedEventProxy extends EventProxy<XTcpBizFailedEvent> implements XTcpBizFailedEvent{
    @Override
    public void onThrowBizError(final BizError bizError) {
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Evaluated when the runnable executes, not when the error is posted.
                    if(register.b()){
                        ((XTcpBizFailedEvent) register.a()).onThrowBizError(bizError);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
