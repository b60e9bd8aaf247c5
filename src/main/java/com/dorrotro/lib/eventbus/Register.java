package com.dorrotro.lib.eventbus;

/**
 * One listener registered for one event interface. A proxy checks {@link #isRegister()} right
 * before it delivers, so a listener that unregisters while a post is queued gets nothing more.
 */
public class Register<E> {
    private final E event;
    private volatile boolean register = true;

    Register(E event) {
        this.event = event;
    }

    public boolean isRegister() {
        return register;
    }

    public E getEvent() {
        return event;
    }

    void unregister() {
        register = false;
    }
}
