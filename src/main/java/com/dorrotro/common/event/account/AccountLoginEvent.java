/*
 * Event bus listener contract with a single no-argument callback, onLogin.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 用户登录事件
 */
@Event
public interface AccountLoginEvent extends IEvent {
    void onLogin();
}
