/*
 * Relays newMsg to the listeners in the inherited registers map and checks each listener's
 * registration when its runnable runs.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

import java.util.List;
import java.util.Map;

/**
 * Hands the same map instance to every registered listener, one runnable per entry, via Util.post.
 */
public class NewPushMsgEventProxy extends EventProxy<NewPushMsgEvent> implements NewPushMsgEvent {
    @Override public void newMsg(final Map<Long, List<ChatImageModel>> map) {
        // All listeners share the map, so a change one listener makes to the map or its lists is
        // seen by listeners whose runnables run later.
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override public void run() {
                    if (register.isRegister()) {
                        ((NewPushMsgEvent) register.getEvent()).newMsg(map);
                    }
                }
            };

            // The cast to IEvent hands the listener to Util.post together with the proxy's
            // isPostMainThread flag.
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
        }
    }
}
