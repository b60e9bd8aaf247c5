package com.dorrotro.common.event;

import android.content.Context;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 缓存清理事件
 */
@Event
public interface CacheEvent extends IEvent {
    /**
     * 清理内存缓存，主线程
     */
    void onClearMemory(Context context);

    /**
     * 清理磁盘缓存，后台线程
     */
    void onClearDisk(Context context);
}
