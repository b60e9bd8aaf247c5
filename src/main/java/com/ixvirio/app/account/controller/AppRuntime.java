package com.ixvirio.app.account.controller;

import android.app.Activity;

import com.dorrotro.lib.utils.AppUtils;

/**
 * What the account screens know of the running app: the screen that was shown before the newest one.
 */
class AppRuntime {

    private AppRuntime() {
    }

    /**
     * The class name of the screen shown before the newest one, or null when there is none.
     */
    static String getLastActivityName() {
        Activity previous = AppUtils.previousActivity();
        return previous == null ? null : previous.getClass().getName();
    }
}
