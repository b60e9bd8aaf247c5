/*
 * Event-bus listener contract, marked @Event, whose single callback HideEmptyViewEventProxy
 * forwards to registered listeners.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 隐藏主页 无好友时的空视图
 */
@Event
public interface HideEmptyViewEvent extends IEvent {
    void hideEmptyView();
}
