/*
 * Component for the old launcher and settings screens. The builder requires the application
 * component and activity module and fills in a default LauncherModule. The built component passes
 * the launcher's members from that module to the members injector. The constructors are protected,
 * so the same-named subclass in the component package can build through this Builder.
 */
package com.ixvirio.app.presentation.internal.di.components;

import com.ixvirio.app.classes.settings.SettingsActivity;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.presentation.internal.di.modules.LauncherModule;
import com.ixvirio.app.presentation.launcher.LauncherActivity;
import com.ixvirio.app.presentation.launcher.LauncherActivity_MembersInjector;

/**
 * Builds the launcher component, written in the generated form; the application component and the
 * activity module are required, the launcher module gives the parts.
 */
public class LauncherComponentFactory implements LauncherComponent {

    /**
     * Never null after build(), which substitutes a default module when none was given.
     */
    private final LauncherModule launcherModule;

    protected LauncherComponentFactory(Builder builder) {
        this.launcherModule = builder.launcherModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(LauncherActivity activity) {
        // Each provide call makes a new object, so every injection gets its own handler,
        // presenter, use cases and server client; the presenter is bound to this activity.
        LauncherActivity_MembersInjector.injectMembers(activity, launcherModule.provideHandler(),
                launcherModule.provideStartupPresenter(activity), launcherModule.provideSyncUseCase(),
                launcherModule.provideServerApi(), launcherModule.provideConfigUseCase());
    }

    /**
     * Does nothing; the settings page has no members to inject.
     */
    @Override
    public void inject(SettingsActivity activity) {
    }

    public static class Builder {
        private ApplicationComponent applicationComponent;
        private ActivityModule activityModule;
        private LauncherModule launcherModule;

        protected Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder launcherModule(LauncherModule launcherModule) {
            this.launcherModule = launcherModule;
            return this;
        }

        public LauncherComponentFactory build() {
            if (applicationComponent == null || activityModule == null) {
                throw new IllegalStateException("applicationComponent and activityModule must be set");
            }
            // A missing launcher module is not an error; a plain one is created instead.
            if (launcherModule == null) {
                launcherModule = new LauncherModule();
            }
            return new LauncherComponentFactory(this);
        }
    }
}
