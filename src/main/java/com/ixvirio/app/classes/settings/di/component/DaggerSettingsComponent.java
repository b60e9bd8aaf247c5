/*
 * Builds the settings component and injects its two screens. The feedback screen gets a new
 * SendFeedbackUseCase from its no-argument constructor on each inject call. The update screen gets
 * its repository through the account module's factory, over one module instance per component. The
 * builder must be given an application component before build, or build throws; an activity module
 * can be given but only its null check applies.
 */
package com.ixvirio.app.classes.settings.di.component;

import com.ixvirio.app.account.di.module.AccountModule;
import com.ixvirio.app.account.di.module.AccountModule_ProvideAccountRepositoryFactory;
import com.ixvirio.app.classes.settings.SettingFeedbackActivity;
import com.ixvirio.app.classes.settings.SettingFeedbackActivity_MembersInjector;
import com.ixvirio.app.classes.settings.UpdateActivity;
import com.ixvirio.app.classes.settings.UpdateActivity_MembersInjector;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.interactor.feedback.SendFeedbackUseCase;

import dagger.internal.Preconditions;

/**
 * Dagger component of {@link SettingsComponent}, written in the generated form. The account
 * repository comes from the old account screens' module; nothing is taken from the application
 * component or the activity module.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
    /**
     * One module per component, shared by every inject of the update screen.
     */
    private final AccountModule accountModule = new AccountModule();

    private DaggerSettingsComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SettingFeedbackActivity activity) {
        // The constructor reference serves as the provider, so each get makes a new use case.
        SettingFeedbackActivity_MembersInjector.create(SendFeedbackUseCase::new).injectMembers(activity);
    }

    @Override
    public void inject(UpdateActivity activity) {
        // A new factory and injector on each call, but always over the same module.
        UpdateActivity_MembersInjector.create(AccountModule_ProvideAccountRepositoryFactory.create(accountModule))
                .injectMembers(activity);
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SettingsComponent build() {
            // The order is fixed: applicationComponent(...) before build(); otherwise the
            // IllegalStateException names the missing component's class.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsComponent();
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Null is rejected here with a NullPointerException rather than later at build.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            // The module is checked for null and then not kept.
            Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
