/*
 * Event bus listener contract with a single no-argument callback, onRegister.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 用户注册事件
 */
@Event
public interface AccountRegisterEvent extends IEvent {
    void onRegister();
}
