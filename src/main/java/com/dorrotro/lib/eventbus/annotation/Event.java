package com.dorrotro.lib.eventbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an event interface. Its proxy class {@code <Name>Proxy}, where one is in the tree, relays
 * the calls; the bus makes a runtime proxy for the others.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Event {
}
