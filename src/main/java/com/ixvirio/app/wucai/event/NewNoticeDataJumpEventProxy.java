/*
 * Dispatches both NewNoticeDataJumpEvent callbacks to the listeners in the inherited registers
 * map. Each method loops over the map, wraps the matching listener call in a Runnable and passes
 * it to Util.post with the listener and the inherited isPostMainThread flag. The two methods
 * differ only in which callback they forward and which argument they capture.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * 系统消息 新回顾消息 跳转处理
 */
public class NewNoticeDataJumpEventProxy extends EventProxy<NewNoticeDataJumpEvent> implements NewNoticeDataJumpEvent {

    public NewNoticeDataJumpEventProxy() {
    }

    @Override
    public void newReplyDataJump(final long topicId) {
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-checking registration at run time skips listeners removed after the
                    // Runnable was posted.
                    if (register.isRegister()) {
                        ((NewNoticeDataJumpEvent) (register.getEvent())).newReplyDataJump(topicId);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }

    @Override
    public void contactsDataJump(final String tab) {
        // No registers map means no subscribers, so the jump request is dropped.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((NewNoticeDataJumpEvent) (register.getEvent())).contactsDataJump(tab);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }
}
