package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

/**
 * Posts each sync notification to every entry in registers, one runnable each, through m.a with
 * isPostMainThread.
 */
public class ContactSyncEventProxy extends EventProxy<ContactSyncEvent> implements ContactSyncEvent{
    @Override
    public void onContactSyncFromRemoteFinish() {
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Evaluated when the runnable runs, so the state at execution time decides
                    // delivery.
                    if(register.b()){
                        ((ContactSyncEvent) register.a()).onContactSyncFromRemoteFinish();
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onContactSyncingFromRemote() {
        for(final l register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.b()){
                        ((ContactSyncEvent) register.a()).onContactSyncingFromRemote();
                    }
                }
            };
            m.a((i) register.a(),isPostMainThread,runnable);
        }
    }
}
