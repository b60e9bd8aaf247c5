/*
 * Assigns the launcher activity's five injected fields directly; it sits in the launcher's package
 * so it can write those fields without setters.
 */
package com.ixvirio.app.presentation.launcher;

import android.os.Handler;

import com.ixvirio.app.common.application.startup.StartupPresenter;
import com.ixvirio.app.data.net.server.ServerApi;
import com.ixvirio.app.domain.interactor.common.ConfigUseCase;
import com.ixvirio.app.domain.interactor.common.SyncUseCase;

/**
 * Sets the injected members of the old launcher, written in the generated form.
 */
public final class LauncherActivity_MembersInjector {

    private LauncherActivity_MembersInjector() {
    }

    public static void injectMembers(LauncherActivity instance, Handler handler, StartupPresenter startupPresenter,
                                     SyncUseCase syncUseCase, ServerApi serverApi, ConfigUseCase configUseCase) {
        // Fields are set as given, with no null checks, so whatever the caller passes, null
        // included, becomes the activity's member.
        instance.handler = handler;
        instance.startupPresenter = startupPresenter;
        instance.syncUseCase = syncUseCase;
        instance.serverApi = serverApi;
        instance.configUseCase = configUseCase;
    }
}
