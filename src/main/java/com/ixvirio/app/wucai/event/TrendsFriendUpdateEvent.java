/*
 * Event-bus listener contract, marked @Event, with one callback taking an int updateType and a
 * long topic_id.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface TrendsFriendUpdateEvent extends IEvent {
    /**
     * 更新回顾好友的状态（状态都包含在对应的动态中）
     * @param updateType 更新类型，TopNavBarItemType.TreeType
     */

    void updateTrendsFri(int updateType, long topic_id);
}
