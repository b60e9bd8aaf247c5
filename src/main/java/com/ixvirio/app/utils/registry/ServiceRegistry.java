package com.ixvirio.app.utils.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One object per type that one screen leaves for the next, such as the addresses a preview shows.
 */
public class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceRegistry get() {
        return INSTANCE;
    }

    /**
     * Null when nothing of that type is held.
     */
    public <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> void put(Class<T> type, T instance) {
        services.put(type, instance);
    }

    public void remove(Class<?> type) {
        services.remove(type);
    }
}
