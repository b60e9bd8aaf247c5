/*
 * Event-bus listener contract, marked @Event, with one callback passing two ints and a
 * PersonalProfileEntity; PersonActionEventProxy fans it out.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;

@Event
public interface PersonActionEvent extends IEvent {
    void personAction(int currentTab, int actionType, PersonalProfileEntity personalProfileEntity);
}
