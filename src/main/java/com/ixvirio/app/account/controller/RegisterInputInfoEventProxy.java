package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

import java.util.Iterator;

/**
 * Each call fans out to every entry in registers as its own Runnable, handed to Util.post with
 * isPostMainThread. The listener is called only if the entry's isRegister() holds when the task runs.
 */
public class RegisterInputInfoEventProxy extends EventProxy<RegisterInputInfoEvent> implements RegisterInputInfoEvent {
    @Override
    public void onCompleteBaseInfo(final String nickName, final String avatarUri, final String birthday, final int gender, final String hometown, final String haunt, final String signature) {
        Iterator<Register<RegisterInputInfoEvent>> iterator = this.registers.values().iterator();
        while (iterator.hasNext()) {
            final Register register = iterator.next();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((RegisterInputInfoEvent) register.getEvent()).onCompleteBaseInfo(nickName, avatarUri, birthday, gender, hometown, haunt, signature);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), this.isPostMainThread, runnable);
        }
    }
}
