package com.ixvirio.app.presentation.internal.di.component;

/**
 * The launcher component under the package name the old settings page imports; the same as
 * {@link com.ixvirio.app.presentation.internal.di.components.LauncherComponentFactory}.
 */
public class LauncherComponentFactory extends com.ixvirio.app.presentation.internal.di.components.LauncherComponentFactory {

    private LauncherComponentFactory(Builder builder) {
        super(builder);
    }
}
