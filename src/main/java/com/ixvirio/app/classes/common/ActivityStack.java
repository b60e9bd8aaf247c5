package com.ixvirio.app.classes.common;

import android.app.Activity;

import com.dorrotro.lib.utils.AppUtils;

/**
 * The old screens' stack of open activities: the build's {@link AppUtils}, which tracks them.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void finish(Class<? extends Activity> clz) {
        AppUtils.finishActivity(clz);
    }
}
