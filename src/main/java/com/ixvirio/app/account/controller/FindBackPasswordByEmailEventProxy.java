package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

/**
 * 邮箱验证事件代理
 */
public class FindBackPasswordByEmailEventProxy extends EventProxy<FindBackPasswordByEmailEvent>
        implements FindBackPasswordByEmailEvent {
    /**
     * Same pattern as the other event proxies. Each registered listener gets its own runnable,
     * passed to m.a.
     */
    @Override
    public void onCompleteEmail(final String email) {
        for (final l<FindBackPasswordByEmailEvent> register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Evaluated when the runnable runs, not when it is posted.
                    if (register.b()) {
                        register.a().onCompleteEmail(email);
                    }
                }
            };

            m.a(register.a(), isPostMainThread, runnable);
        }
    }
}
