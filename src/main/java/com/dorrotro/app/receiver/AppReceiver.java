package com.dorrotro.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.lib.log.LogUtil;

/**
 * App-wide broadcast receiver. It follows the headset plug ("state" 1 in, 0 out) and keeps the
 * last state for audio playback.
 */
public class AppReceiver extends BroadcastReceiver {

    /**
     * Whether a headset is plugged in, as last reported by the system.
     */
    public static volatile boolean headsetPlugged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            headsetPlugged = intent.getIntExtra("state", 0) == 1;
            LogUtil.d("AppReceiver headset plugged:{}", headsetPlugged);
        }
    }
}
