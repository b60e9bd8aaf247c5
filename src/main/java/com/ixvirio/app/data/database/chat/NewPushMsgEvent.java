/*
 * A single notification carrying a map from Long keys to lists of ChatImageModel, relayed to
 * listeners by NewPushMsgEventProxy.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.chat.ChatImageModel;

import java.util.List;
import java.util.Map;

@Event public interface NewPushMsgEvent extends IEvent {
    void newMsg(Map<Long, List<ChatImageModel>> map);
}
