package com.dorrotro.lib.eventbus;

/**
 * Marker of an event: an event is an interface extending IEvent (annotated {@link
 * com.dorrotro.lib.eventbus.annotation.Event}), its methods are the messages. Listeners implement
 * it and {@link EventBus#register(IEvent)} themselves; senders call the methods on the object that
 * {@link EventBus#postMain(Class)} returns.
 */
public interface IEvent {
}
