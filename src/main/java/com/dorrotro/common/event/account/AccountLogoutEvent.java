/*
 * Event bus listener contract with a single no-argument callback, onLogout.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 用户退出登录事件
 */
@Event
public interface AccountLogoutEvent extends IEvent {
    void onLogout();
}
