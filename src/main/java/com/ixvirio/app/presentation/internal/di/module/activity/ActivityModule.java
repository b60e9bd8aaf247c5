package com.ixvirio.app.presentation.internal.di.module.activity;

import dagger.Module;

/**
 * The old screens' own activity module; what they inject comes from the application's graph.
 */
@Module
public class ActivityModule {
}
