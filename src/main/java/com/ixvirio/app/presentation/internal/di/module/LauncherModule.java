package com.ixvirio.app.presentation.internal.di.module;

/**
 * The launcher module under the package name the old settings page imports; the same as
 * {@link com.ixvirio.app.presentation.internal.di.modules.LauncherModule}.
 */
public class LauncherModule extends com.ixvirio.app.presentation.internal.di.modules.LauncherModule {
}
