package com.ixvirio.app.presentation.internal.di.components;

import com.ixvirio.app.presentation.launcher.LauncherActivity;

/**
 * Injects the old launcher.
 */
public interface LauncherComponent {

    void inject(LauncherActivity activity);
}
