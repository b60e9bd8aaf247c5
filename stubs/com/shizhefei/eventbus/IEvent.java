package com.shizhefei.eventbus;

/**
 * Stand-in for the IEvent marker of shizhefei's EventBus-Apt (not served). The old events extend it; it is the
 * build's own event marker, so they travel on the build's bus ({@link com.dorrotro.lib.eventbus}).
 */
public interface IEvent extends com.dorrotro.lib.eventbus.IEvent {
}
