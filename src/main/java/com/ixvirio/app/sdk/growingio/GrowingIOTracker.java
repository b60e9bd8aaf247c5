package com.ixvirio.app.sdk.growingio;

import android.app.Activity;
import android.os.Bundle;

import com.dorrotro.lib.log.LogUtil;

/**
 * The old versions' analytics calls. The GrowingIO service is not rebuilt (see the README's stand-ins):
 * each event goes to the log only.
 */
public class GrowingIOTracker {
    private static final GrowingIOTracker INSTANCE = new GrowingIOTracker();

    private GrowingIOTracker() {
    }

    public static GrowingIOTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        LogUtil.d("track {}", event);
    }

    public void track(String event, Object value) {
        LogUtil.d("track {} = {}", event, value);
    }

    public void trackEvent(String event, Bundle values) {
        LogUtil.d("track event {} {}", event, values);
    }

    public void trackValue(String event, Number value) {
        LogUtil.d("track {} = {}", event, value);
    }

    public void setUserVariable(String name, Object value) {
        LogUtil.d("user variable {} = {}", name, value);
    }

    public void trackFragment(Activity activity, Object fragment) {
        LogUtil.d("page {} in {}", fragment, activity);
    }
}
