/*
 * Fans updateTrendsFri out to the listeners in the registers map inherited from EventProxy. Each
 * Register is iterated with its generic type, and the Runnable still casts getEvent before
 * calling. Delivery goes through Util.post with the listener and the inherited isPostMainThread
 * flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class TrendsFriendUpdateEventProxy extends EventProxy<TrendsFriendUpdateEvent> implements TrendsFriendUpdateEvent{

    public TrendsFriendUpdateEventProxy() {
    }

    @Override
    public void updateTrendsFri(final int updateType, final long topic_id) {
        // No registers map means no subscribers, so the update is dropped.
        if (registers == null) return;
        for (final Register<TrendsFriendUpdateEvent> next : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Evaluated at run time, so a listener unregistered after posting receives
                    // nothing.
                    if (next.isRegister()) {
                        ((TrendsFriendUpdateEvent) (next.getEvent())).updateTrendsFri(updateType, topic_id);
                    }
                }
            };
            Util.post((IEvent) next.getEvent(), isPostMainThread, runnable);
        }
    }
}
