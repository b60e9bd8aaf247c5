package com.ixvirio.app.presentation.internal.di.module;

import dagger.Module;

/**
 * The launcher module of the old settings page's component; the page takes nothing from it.
 */
@Module
public class LauncherModule {
}
