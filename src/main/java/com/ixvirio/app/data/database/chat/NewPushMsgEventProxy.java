package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

import java.util.List;
import java.util.Map;

/**
 * Hands the same map instance to every registered listener, one runnable per entry, via m.a.
 */
public class NewPushMsgEventProxy extends EventProxy<NewPushMsgEvent> implements NewPushMsgEvent {
    @Override public void newMsg(final Map<Long, List<ChatImageModel>> map) {
        for (final l register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override public void run() {
                    // Checked at run time; listeners posted later may see the map after earlier
                    // ones ran.
                    if (register.b()) {
                        ((NewPushMsgEvent) register.a()).newMsg(map);
                    }
                }
            };

            m.a((i) register.a(), isPostMainThread, runnable);
        }
    }
}
