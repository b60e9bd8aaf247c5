/*
 * Relays the three message notifications to the listeners in the inherited registers map. All
 * three methods share one shape and differ only in the listener method invoked, so any change to
 * the dispatch pattern has to be made in each of them.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

/**
 * Fans each SendMsgEvent call out to all entries in registers. One runnable per entry is passed to
 * Util.post with isPostMainThread.
 */
public class SendMsgEventProxy extends EventProxy<SendMsgEvent> implements SendMsgEvent{
    @Override
    public void onMsgSendStatusChanged(final ChatImageModel message) {
        // Each listener gets one runnable per call; with two listeners, one status change produces
        // two posts that carry the same message reference.
        for(final Register register : registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The check runs at execution time, so a listener that unregisters after the
                    // post gets no call.
                    if(register.isRegister()){
                        ((SendMsgEvent) register.getEvent()).onMsgSendStatusChanged(message);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onMsgReadStatusChanged(final ChatImageModel message) {
        // Read-status changes follow the same path as send-status changes.
        for(final Register register : registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((SendMsgEvent) register.getEvent()).onMsgReadStatusChanged(message);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onMsgTypeChanged(final ChatImageModel message) {
        // Type changes likewise post one runnable for each listener present at call time.
        for(final Register register : registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((SendMsgEvent) register.getEvent()).onMsgTypeChanged(message);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
