package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

import java.util.Iterator;

/**
 * Each call fans out to every entry in registers as its own Runnable, handed to m.a with
 * isPostMainThread. The listener is called only if the entry's b() holds when the task runs.
 */
public class RegisterInputInfoEventProxy extends EventProxy<RegisterInputInfoEvent> implements RegisterInputInfoEvent {
    @Override
    public void onCompleteBaseInfo(final String nickName, final String avatarUri, final String birthday, final int gender, final String hometown, final String haunt, final String signature) {
        Iterator<l<RegisterInputInfoEvent>> iterator = this.registers.values().iterator();
        while (iterator.hasNext()) {
            final l register = iterator.next();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.b()) {
                        ((RegisterInputInfoEvent) register.a()).onCompleteBaseInfo(nickName, avatarUri, birthday, gender, hometown, haunt, signature);
                    }
                }
            };
            m.a((i) register.a(), this.isPostMainThread, runnable);
        }
    }
}
