/*
 * Broadcasts reply outcomes to the listeners in the registers map inherited from EventProxy. Both
 * methods follow the same path: loop over the map, wrap the matching listener call in a Runnable,
 * and pass it to Util.post with the listener and the inherited isPostMainThread flag. The error
 * and success paths are independent; a listener may receive either one for the same entity.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyQueueEntity;

public class ReplyRetryEventProxy extends EventProxy<ReplyRetryEvent> implements ReplyRetryEvent {

    public ReplyRetryEventProxy() {
    }

    @Override
    public void replyRetryTopicError(final Throwable throwable,final TopicReplyQueueEntity entity) {
        // A null registers map means no subscribers, so the error is not reported anywhere.
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked when the Runnable executes, skipping listeners that unregistered
                    // after posting.
                    if (register.isRegister()) {
                        ((ReplyRetryEvent) (register.getEvent())).replyRetryTopicError(throwable, entity);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }

    @Override
    public void replySuc(final TopicReplyQueueEntity entity) {
        if (registers == null) return;
        for (final Register register : registers.values()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (register.isRegister()) {
                        ((ReplyRetryEvent) (register.getEvent())).replySuc(entity);
                    }
                }
            };
            // One Runnable is posted per map entry, so two registered listeners mean two posts.
            Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);

        }
    }
}
