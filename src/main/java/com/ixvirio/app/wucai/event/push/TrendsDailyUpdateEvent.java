/*
 * Event-bus listener notified, without arguments, when the daily publish time arrives.
 */
package com.ixvirio.app.wucai.event.push;

import com.dorrotro.lib.eventbus.IEvent;

public interface TrendsDailyUpdateEvent  extends IEvent {
    void onDailyPublishTime();
}
