/*
 * Implements WCPushEvent by relaying each of its two callbacks to every register in the inherited
 * registers map. It posts one Runnable per register through Util.post, using the shared
 * isPostMainThread flag.
 */
package com.dorrotro.common.event;

import com.dorrotro.common.entity.push.UserBanPushEntity;
import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class WCPushEventProxy extends EventProxy<WCPushEvent> implements WCPushEvent {

    @Override
    public void onUpdateUserInfo() {
        // A null registers map makes the call a no-op.
        if (registers != null) {
            for (final Register<WCPushEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onUpdateUserInfo();
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }

    @Override
    public void onForbid(final UserBanPushEntity userBanPushEntity) {
        if (registers != null) {
            for (final Register<WCPushEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        // The check happens at run time, so a register that reports false by then
                        // is skipped.
                        if (register.isRegister()) {
                            register.getEvent().onForbid(userBanPushEntity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }
}
