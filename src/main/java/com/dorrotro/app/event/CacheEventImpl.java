package com.dorrotro.app.event;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dorrotro.common.event.CacheEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.CleanUtils;
import com.ixvirio.app.wucai.event.ClearCacheResultEvent;

/**
 * Clears the image caches and the app cache folders when the user asks for it in the settings.
 * Memory is cleared on the main thread, the disk off it; the result is posted when the disk is
 * clean.
 */
public class CacheEventImpl implements CacheEvent {

    @Override
    public void onClearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void onClearDisk(Context context) {
        Glide.get(context).clearDiskCache();
        boolean internal = CleanUtils.cleanInternalCache();
        boolean external = CleanUtils.cleanExternalCache();
        LogUtil.d("onClearDisk internal:{} external:{}", internal, external);
        EventBus.postMain(ClearCacheResultEvent.class).clearSuccess();
    }
}
