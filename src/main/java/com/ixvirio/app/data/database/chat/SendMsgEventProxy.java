package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

/**
 * Fans each SendMsgEvent call out to all entries in registers. One runnable per entry is passed to
 * m.a with isPostMainThread.
 */
public class SendMsgEventProxy extends EventProxy<SendMsgEvent> implements SendMsgEvent{
    @Override
    public void onMsgSendStatusChanged(final ChatImageModel message) {
        for(final l register : registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked inside run(), so the condition at execution time decides whether
                    // this listener is called.
                    if(register.b()){
                        ((SendMsgEvent) register.a()).onMsgSendStatusChanged(message);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onMsgReadStatusChanged(final ChatImageModel message) {
        // Same per-entry dispatch as onMsgSendStatusChanged, sharing one message object.
        for(final l register : registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.b()){
                        ((SendMsgEvent) register.a()).onMsgReadStatusChanged(message);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onMsgTypeChanged(final ChatImageModel message) {
        // Same per-entry dispatch. Every listener receives the same message instance.
        for(final l register : registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.b()){
                        ((SendMsgEvent) register.a()).onMsgTypeChanged(message);
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
