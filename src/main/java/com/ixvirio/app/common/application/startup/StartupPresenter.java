package com.ixvirio.app.common.application.startup;

import android.app.Activity;

import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.lib.eventbus.EventBus;

/**
 * The app's start-up work once its launcher shows, handed on to the application's launcher event
 * (which does it on the first launcher only).
 */
public class StartupPresenter {

    private final Activity activity;

    public StartupPresenter(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        EventBus.postMain(ApplicationEvent.class).onLauncherShow(activity);
    }
}
