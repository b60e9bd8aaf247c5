package com.ixvirio.app.presentation.internal.di.components;

import com.ixvirio.app.classes.settings.SettingsActivity;
import com.ixvirio.app.presentation.launcher.LauncherActivity;

/**
 * Injects the old launcher, and the old settings page (which has no members to inject).
 */
public interface LauncherComponent {

    void inject(LauncherActivity activity);

    void inject(SettingsActivity activity);
}
