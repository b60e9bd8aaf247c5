/*
 * Fans out onUserVipOpened to each register in the inherited map, and with a null map nothing is
 * posted. Each posted task calls its listener only if isRegister still returns true when the task
 * runs.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * vip相关
 */
public class VipEventProxy extends EventProxy<VipEvent> implements VipEvent {

    @Override
    public void onUserVipOpened() {
        if (registers != null) {
            for (final Register<VipEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onUserVipOpened();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }
}
