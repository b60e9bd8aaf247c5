package com.ixvirio.app.wucai.chat.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.util.List;
import java.util.Map;

/**
 * New messages received, keyed by group id.
 */
public interface NewPushMsgEvent extends IEvent {

    void newMsg(Map<String, List<WCMessageObject>> newMessage);
}
