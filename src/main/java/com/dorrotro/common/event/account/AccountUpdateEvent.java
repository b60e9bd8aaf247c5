/*
 * Event bus listener contract with a single no-argument callback, onUpdate.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 账号信息更新事件
 */
@Event
public interface AccountUpdateEvent extends IEvent {
    void onUpdate();
}
