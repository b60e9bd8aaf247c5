/*
 * Event-bus listener contract through which subscribers receive a pushed logic data update entity.
 */
package com.ixvirio.app.wucai.event.push;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;

public interface LogicDataUpdateEvent extends IEvent {
    void logicDataUpdate(LogicDataUpdateEntity logicDataUpdateEntity);
}
