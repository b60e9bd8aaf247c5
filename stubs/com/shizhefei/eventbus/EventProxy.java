package com.shizhefei.eventbus;

/**
 * Stand-in for the proxy base of shizhefei's EventBus-Apt (not served). The old generated {@code *EventProxy}
 * classes extend it; the build's bus fills in their listeners and thread as it does for its own proxies.
 */
public abstract class EventProxy<E extends IEvent> extends com.dorrotro.lib.eventbus.EventProxy<E> {
}
