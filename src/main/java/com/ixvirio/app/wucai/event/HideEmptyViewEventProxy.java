/*
 * Forwards hideEmptyView to the listeners in the registers map inherited from EventProxy. Each
 * entry gets its own Runnable, handed to Util.post along with the listener and the inherited
 * isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * 隐藏主页 无好友时的空视图
 */
public class HideEmptyViewEventProxy extends EventProxy<HideEmptyViewEvent> implements HideEmptyViewEvent {

    public HideEmptyViewEventProxy() {
    }

    @Override
    public void hideEmptyView() {
        // A null registers map means no subscribers, so nothing is posted.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Guards against a listener that was unregistered between posting and running
                    // the Runnable.
                    if (register.isRegister()) {
                        ((HideEmptyViewEvent) (register.getEvent())).hideEmptyView();
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }
}
