/*
 * Event-bus listener contract, marked @Event, with two callbacks: one takes a long topicId, the
 * other a String tab.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 系统消息 新回顾消息 跳转处理
 */
@Event
public interface NewNoticeDataJumpEvent extends IEvent {
    void newReplyDataJump(long topicId);

    void contactsDataJump(String tab);
}
