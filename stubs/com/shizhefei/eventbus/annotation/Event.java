package com.shizhefei.eventbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Event annotation of shizhefei's EventBus-Apt (not served): marks an old event interface.
 * Its generated {@code <Name>Proxy} relays the calls, as with the build's own events.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Event {
}
