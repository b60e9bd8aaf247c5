/*
 * Listener contract with one callback taking a BaseStation, relayed by StationEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

@Event
public interface StationEvent extends IEvent {
    void onJumpStation(BaseStation station);
}
