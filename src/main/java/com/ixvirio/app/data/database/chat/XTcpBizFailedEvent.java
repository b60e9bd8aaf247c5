/*
 * A single notification carrying a BizError, relayed to registered listeners by
 * XTcpBizFailedEventProxy.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.protocolBuffer.BizError;

@Event public interface XTcpBizFailedEvent extends IEvent {
    void onThrowBizError(BizError bizError);
}
