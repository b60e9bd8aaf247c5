/*
 * Injects SearchUserActivity with a presenter made by a SearchUserModule. Builder.build creates a
 * default module when none was given, requires an ApplicationComponent set through
 * singletonComponent, and treats the ActivityComponent as optional. The module is the component's
 * only state, and inject asks it for a presenter on every call.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.singleton.home.internal.di.modules.SearchUserModule;
import com.ixvirio.app.singleton.home.view.activity.SearchUserActivity;
import com.ixvirio.app.singleton.home.view.activity.SearchUserActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component of the user search, written in the generated form: the module makes the
 * presenter.
 */
public final class DaggerSearchUserComponent implements SearchUserComponent {
    private final SearchUserModule searchUserModule;

    private DaggerSearchUserComponent(Builder builder) {
        this.searchUserModule = builder.searchUserModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SearchUserActivity activity) {
        // The module's provider builds a new presenter and use case each time, so injecting twice
        // gives two presenters.
        SearchUserActivity_MembersInjector.injectPresenter(activity, searchUserModule.provideSearchUserPresenter());
    }

    public static final class Builder {
        private SearchUserModule searchUserModule;
        private ApplicationComponent applicationComponent;
        private ActivityComponent activityComponent;

        private Builder() {
        }

        public SearchUserComponent build() {
            // The default is filled in before the ApplicationComponent check, so a missing module
            // never fails the build.
            if (searchUserModule == null) {
                this.searchUserModule = new SearchUserModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchUserComponent(this);
        }

        public Builder searchUserModule(SearchUserModule searchUserModule) {
            // A module passed here replaces the default, for example a subclass with its own
            // provideSearchUserPresenter.
            this.searchUserModule = Preconditions.checkNotNull(searchUserModule);
            return this;
        }

        public Builder singletonComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
