/*
 * Event-bus listener contract with one no-argument callback, updateInfoSuccess, for subscribers to
 * implement.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface FamilyModifyInfoEvent extends IEvent{
    void updateInfoSuccess();
}
