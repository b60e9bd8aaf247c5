/*
 * Supplies the old launcher's dependencies as plain factory methods, each returning a new instance
 * per call with no caching.
 */
package com.ixvirio.app.presentation.internal.di.modules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixvirio.app.common.application.startup.StartupPresenter;
import com.ixvirio.app.data.net.server.ServerApi;
import com.ixvirio.app.domain.interactor.common.ConfigUseCase;
import com.ixvirio.app.domain.interactor.common.SyncUseCase;

/**
 * Provides the old launcher's parts: a main-thread handler, the start-up presenter, the use cases and
 * the server client.
 */
public class LauncherModule {

    public Handler provideHandler() {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread calls
        // this.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Takes the activity the presenter will work with, here the launcher being injected.
     */
    public StartupPresenter provideStartupPresenter(Activity activity) {
        return new StartupPresenter(activity);
    }

    public SyncUseCase provideSyncUseCase() {
        return new SyncUseCase();
    }

    public ServerApi provideServerApi() {
        return new ServerApi();
    }

    public ConfigUseCase provideConfigUseCase() {
        return new ConfigUseCase();
    }
}
