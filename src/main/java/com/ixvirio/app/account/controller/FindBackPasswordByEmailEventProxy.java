/*
 * Fans one onCompleteEmail call out to every registered listener, each through its own Runnable
 * handed to Util.post with the proxy's isPostMainThread flag.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * 邮箱验证事件代理
 */
public class FindBackPasswordByEmailEventProxy extends EventProxy<FindBackPasswordByEmailEvent>
        implements FindBackPasswordByEmailEvent {
    /**
     * Same pattern as the other event proxies. Each registered listener gets its own runnable,
     * passed to Util.post.
     */
    @Override
    public void onCompleteEmail(final String email) {
        for (final Register<FindBackPasswordByEmailEvent> register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Registration is checked when the runnable runs, not when it is posted, so a
                    // listener unregistered in between is skipped.
                    if (register.isRegister()) {
                        register.getEvent().onCompleteEmail(email);
                    }
                }
            };

            Util.post(register.getEvent(), isPostMainThread, runnable);
        }
    }
}
