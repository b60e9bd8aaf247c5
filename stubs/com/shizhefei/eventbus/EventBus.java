package com.shizhefei.eventbus;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the bus of shizhefei's EventBus-Apt (not served), which has the same design as the build's
 * {@link com.dorrotro.lib.eventbus.EventBus}: the app-wide calls hand on to it. {@link #withActivity(Activity)}
 * gives the bus of one screen, whose posts reach only the listeners registered on that screen.
 */
public class EventBus {
    private static final Map<Activity, ActivityEventBus> ACTIVITY_BUSES = new WeakHashMap<>();

    private EventBus() {
    }

    public static void register(IEvent event) {
        com.dorrotro.lib.eventbus.EventBus.register(event);
    }

    public static void unregister(IEvent event) {
        com.dorrotro.lib.eventbus.EventBus.unregister(event);
    }

    /**
     * The calls on the returned object reach every listener of the event, on the main thread.
     */
    public static <E extends IEvent> E postMain(Class<E> eventClass) {
        return com.dorrotro.lib.eventbus.EventBus.postMain(eventClass);
    }

    /**
     * The bus of one screen, made on first use and dropped with the screen.
     */
    public static ActivityEventBus withActivity(Activity activity) {
        synchronized (ACTIVITY_BUSES) {
            ActivityEventBus bus = ACTIVITY_BUSES.get(activity);
            if (bus == null) {
                bus = new ActivityEventBus();
                ACTIVITY_BUSES.put(activity, bus);
            }
            return bus;
        }
    }
}
