package com.ixvirio.app.presentation.internal.di.component;

import com.ixvirio.app.classes.settings.SettingsActivity;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.presentation.internal.di.module.LauncherModule;

import dagger.internal.Preconditions;

/**
 * The launcher component of the old settings page, written as Dagger writes one: built on the
 * application's component, the screen's activity module and the launcher module. The settings page
 * has no members to inject.
 */
public final class LauncherComponentFactory {

    private LauncherComponentFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(SettingsActivity activity) {
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder launcherModule(LauncherModule launcherModule) {
            Preconditions.checkNotNull(launcherModule);
            return this;
        }

        public LauncherComponentFactory build() {
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new LauncherComponentFactory();
        }
    }
}
