/*
 * Fans each push-message callback out to the listeners held in the inherited registers map. Each
 * method takes the same path: when registers is non-null it walks registers.values(), wraps the
 * matching listener call in a Runnable, and passes that Runnable to Util.post along with the
 * listener and the inherited isPostMainThread flag. The registration check sits inside the
 * Runnable, so it is made when the task runs rather than when it is posted.
 */
package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

/**
 * Implements PushMessageEvent itself, so callers invoke it like a single listener; every overload
 * passes its arguments through unchanged.
 */
public class PushMessageEventProxy extends EventProxy<PushMessageEvent> implements PushMessageEvent {

    @Override
    public void onMessagePush(final Object pushMessage) {
        // With a null map the call returns without posting anything.
        if (registers != null) {
            for (final Register<PushMessageEvent> register : registers.values()) {
                // One Runnable is built per register. Because register and pushMessage are
                // captured as final locals, each task calls its own listener with the arguments of
                // this call.
                Runnable task = new Runnable() {
                    public void run() {
                        // A register whose isRegister returns false by the time the task runs is
                        // skipped, even though it was in the map when the loop ran.
                        if (register.isRegister()) {
                            register.getEvent().onMessagePush(pushMessage);
                        }
                    }
                };
                // There is one post per register, in the map's iteration order, and every post
                // uses the same isPostMainThread value.
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }

    @Override
    public void onMessagePush(final Object pushMessage, final Object contactsModel) {
        if (registers != null) {
            for (final Register<PushMessageEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onMessagePush(pushMessage, contactsModel);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }

    @Override
    public void onNotificationPush(final Object pushMessage) {
        if (registers != null) {
            for (final Register<PushMessageEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onNotificationPush(pushMessage);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }

    @Override
    public void onNotificationPush(final Object pushMessage, final Object chatMessage,final String userName, final String avatar) {
        if (registers != null) {
            for (final Register<PushMessageEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onNotificationPush(pushMessage, chatMessage, userName, avatar);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }

    @Override
    public void onNotificationClear(final long sendUid) {
        if (registers != null) {
            for (final Register<PushMessageEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onNotificationClear(sendUid);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }

    @Override
    public void onMobMessagePush(final Object pushMessage) {
        if (registers != null) {
            for (final Register<PushMessageEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        if (register.isRegister()) {
                            register.getEvent().onMobMessagePush(pushMessage);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }
}
