package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for HMS push's PushReceiver (Huawei push SDK, not served by any registry): the callbacks
 * an app receiver overrides. No Huawei push service runs here, so nothing calls them.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    /**
     * The kinds of push events.
     */
    public enum Event {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean state) {
    }

    public void onToken(Context context, String token) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
