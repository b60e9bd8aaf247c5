/*
 * Builds the activity-level graph from an ActivityModule and an ApplicationComponent, and the
 * builder refuses to build until both are set. The activity comes through a caching provider, so
 * one component always hands back the same activity object. Each call for the config repository
 * makes a new one.
 */
package com.ixvirio.app.common.internal.di.components;

import android.app.Activity;

import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.internal.di.modules.ActivityModule_ActivityFactory;
import com.ixvirio.app.data.repository.ConfigRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component of {@link ActivityComponent}, written in the generated form. The activity is
 * scoped to the component; the application component is required but nothing is taken from it.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    private Provider<Activity> activityProvider;

    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck wraps the module factory so that the first get() runs it and every later
        // get() returns that cached result; this is what scopes the activity to this component.
        this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    }

    @Override
    public Activity activity() {
        return activityProvider.get();
    }

    @Override
    public ConfigRepository configRepository() {
        // Nothing is scoped here: each call returns a fresh ConfigRepository, so callers share no
        // state through this component.
        return new ConfigRepository();
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Fails fast with an IllegalStateException naming the missing part. For example, calling
         * build() after only activityModule(...) reports ApplicationComponent.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
