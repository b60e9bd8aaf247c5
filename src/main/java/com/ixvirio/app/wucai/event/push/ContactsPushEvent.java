/*
 * Event-bus listener contract for contact pushes: friend applications carry an entity, while
 * family apply and join notices carry nothing.
 */
package com.ixvirio.app.wucai.event.push;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;

public interface ContactsPushEvent extends IEvent {
    void friendApply(LogicFriendApplyEntity friendApplyEntity);

    void familyApply();

    void familyJoin();
}
