package com.dorrotro.common.event;

import android.content.Context;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Cache clearing events
 */
@Event
public interface CacheEvent extends IEvent {
    /**
     * Clears the memory cache, on the main thread
     */
    void onClearMemory(Context context);

    /**
     * Clears the disk cache, on a background thread
     */
    void onClearDisk(Context context);
}
