/*
 * Relays the two sync notifications to the listeners in the inherited registers map. Each call
 * walks the registers present at that moment, so a listener added afterwards misses it, and
 * nothing is posted when the map is empty.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * Posts each sync notification to every entry in registers, one runnable each, through Util.post with
 * isPostMainThread.
 */
public class ContactSyncEventProxy extends EventProxy<ContactSyncEvent> implements ContactSyncEvent{
    @Override
    public void onContactSyncFromRemoteFinish() {
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Registration is checked again when the runnable runs, so a listener removed
                    // after posting is not called.
                    if(register.isRegister()){
                        ((ContactSyncEvent) register.getEvent()).onContactSyncFromRemoteFinish();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }

    @Override
    public void onContactSyncingFromRemote() {
        // Same fan-out as the finish notification; only the method invoked on the listener
        // differs.
        for(final Register register:registers.values()){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((ContactSyncEvent) register.getEvent()).onContactSyncingFromRemote();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread,runnable);
        }
    }
}
