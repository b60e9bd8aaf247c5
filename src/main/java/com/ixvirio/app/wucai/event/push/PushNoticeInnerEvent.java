/*
 * Event-bus listener contract that hands an inner push notice entity to its subscribers.
 */
package com.ixvirio.app.wucai.event.push;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.repository.entity.push.PushNoticeInnerEntity;

public interface PushNoticeInnerEvent extends IEvent {
    void innerNotice(PushNoticeInnerEntity pushNoticeInnerEntity);

}
