package com.dorrotro.lib.eventbus;

import java.util.Map;

/**
 * Base of the event proxies ({@code <Event>Proxy implements <Event>}). The bus makes one for each
 * post and fills in the listeners registered at that moment and the thread to deliver on; each
 * method of the proxy hands one task per listener to {@link Util#post(IEvent, boolean, Runnable)}.
 */
public abstract class EventProxy<E extends IEvent> implements IEvent {
    /**
     * The listeners of this post, keyed by themselves, in registration order.
     */
    protected Map<E, Register<E>> registers;
    /**
     * True to deliver on the main thread, false to deliver on the posting thread.
     */
    protected boolean isPostMainThread;
}
