/*
 * Broadcasts both TrendsTopicNewReplyEvent callbacks to each registered subscriber, posting one
 * Runnable per subscriber through Util.post with the proxy's isPostMainThread setting. Both
 * methods have the same shape: they skip everything when the registry is null, then check
 * registration again inside the runnable before calling the subscriber, so an unregistered
 * subscriber is not reached.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;

public class TrendsTopicNewReplyEventProxy extends EventProxy<TrendsTopicNewReplyEvent> implements TrendsTopicNewReplyEvent {

    @Override
    public void topicHasNewReply(final boolean show, final TopicNewReplyEntity entity) {
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (register.isRegister()) {
                            ((TrendsTopicNewReplyEvent) register.getEvent()).topicHasNewReply(show, entity);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }

    @Override
    public void topicCntUpdate(final boolean isAdd, final long topicId) {
        if (registers != null) {
            // Because Register is typed here, getEvent can be called and posted without the casts
            // that topicHasNewReply uses.
            for (final Register<TrendsTopicNewReplyEvent> register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Same late registration check as topicHasNewReply, made when the posted
                        // runnable runs rather than when it is queued.
                        if (register.isRegister()) {
                            register.getEvent().topicCntUpdate(isAdd, topicId);
                        }
                    }
                };
                Util.post(register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
