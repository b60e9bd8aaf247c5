/*
 * Listener contract with one no-argument callback, onAuthFailed, for the event bus.
 */
package com.dorrotro.common.event.account;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 用户token失效事件
 */
@Event
public interface AccountAuthFailedEvent extends IEvent {
    void onAuthFailed();
}
