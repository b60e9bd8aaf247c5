/*
 * Component for the old screens: the builder requires the application component, accepts but
 * discards both activity modules, and inject() gives a RecordActivity a new ConfigRepository as
 * its preferences.
 */
package com.ixvirio.app.presentation.internal.di.component.activity;

import com.ixvirio.app.classes.chat.view.activity.RecordActivity;
import com.ixvirio.app.classes.chat.view.activity.RecordActivity_MembersInjector;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.presentation.internal.di.module.activity.ActivityModule;

/**
 * The old screens' activity component, written as Dagger writes one: built on the application's
 * component and the screen's modules, it injects the screen's members.
 */
public final class ActivityComponentBuilder {

    private ActivityComponentBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(RecordActivity activity) {
        // A fresh ConfigRepository is created per injection; nothing from the application
        // component is used.
        RecordActivity_MembersInjector.injectPreferences(activity, new ConfigRepository());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        /**
         * Returns the builder without storing the module; activityModule below does the same, so
         * neither module affects injection.
         */
        public Builder baseActivityModule(com.ixvirio.app.common.internal.di.modules.ActivityModule module) {
            return this;
        }

        public Builder activityModule(ActivityModule module) {
            return this;
        }

        public ActivityComponentBuilder build() {
            // Only the application component is checked, and only here; the built component never
            // reads it.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponentBuilder();
        }
    }
}
