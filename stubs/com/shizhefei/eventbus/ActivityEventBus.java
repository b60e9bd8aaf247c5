package com.shizhefei.eventbus;

import com.dorrotro.lib.eventbus.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the per-screen bus of shizhefei's EventBus-Apt (not served): the screen and its fragments
 * register here, and a post reaches the listeners of this screen that implement the event, on the main thread.
 */
public class ActivityEventBus {
    private final Set<IEvent> listeners = new LinkedHashSet<>();

    ActivityEventBus() {
    }

    public void register(IEvent listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unregister(IEvent listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The calls on the returned object reach this screen's listeners of the event that are still registered
     * when the call is delivered; methods that return a value answer null to the sender.
     */
    @SuppressWarnings("unchecked")
    public <E extends IEvent> E postMain(final Class<E> eventClass) {
        return (E) Proxy.newProxyInstance(eventClass.getClassLoader(), new Class<?>[]{eventClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : eventClass.getName();
                    }
                    List<IEvent> targets;
                    synchronized (listeners) {
                        targets = new ArrayList<>(listeners);
                    }
                    for (final IEvent target : targets) {
                        if (eventClass.isInstance(target)) {
                            Util.post(target, true, () -> deliver(target, method, args));
                        }
                    }
                    return null;
                });
    }

    private void deliver(IEvent target, Method method, Object[] args) {
        synchronized (listeners) {
            if (!listeners.contains(target)) {
                return;
            }
        }
        try {
            method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
