/*
 * Gives each old settings screen its presenter. Each inject call creates a new presenter and
 * stores it in the screen through that screen's members injector, so no presenter is shared
 * between screens or between two injections of one screen. The component can only be made through
 * Builder, and Builder refuses to build until it has an application component.
 */
package com.ixvirio.app.singleton.settings.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.singleton.settings.presenter.SettingInformationPresenter;
import com.ixvirio.app.singleton.settings.presenter.SettingNotificationPresenter;
import com.ixvirio.app.singleton.settings.presenter.SettingSelectSexPresenter;
import com.ixvirio.app.singleton.settings.view.activity.SettingAccountAndSafeManagerActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingInformationActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingInformationActivity_MembersInjector;
import com.ixvirio.app.singleton.settings.view.activity.SettingModifyPhoneNumberActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingModifyPhoneNumberActivity_MembersInjector;
import com.ixvirio.app.singleton.settings.view.activity.SettingNotificationActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingNotificationActivity_MembersInjector;
import com.ixvirio.app.singleton.settings.view.activity.SettingSelectSexActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingSelectSexActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component of the old settings screens, written in the generated form: each screen gets a
 * new presenter.
 */
public final class DaggerSettingComponent implements SettingComponent {

    private DaggerSettingComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The account and safety screen receives nothing, so injecting it has no effect.
     */
    @Override
    public void inject(SettingAccountAndSafeManagerActivity activity) {
    }

    /**
     * The phone number screen's presenter field is typed as the sex presenter, so it gets a new
     * SettingSelectSexPresenter, the same class the sex screen gets.
     */
    @Override
    public void inject(SettingModifyPhoneNumberActivity activity) {
        SettingModifyPhoneNumberActivity_MembersInjector.injectPresenter(activity, new SettingSelectSexPresenter());
    }

    @Override
    public void inject(SettingSelectSexActivity activity) {
        SettingSelectSexActivity_MembersInjector.injectPresenter(activity, new SettingSelectSexPresenter());
    }

    @Override
    public void inject(SettingInformationActivity activity) {
        SettingInformationActivity_MembersInjector.injectPresenter(activity, new SettingInformationPresenter());
    }

    @Override
    public void inject(SettingNotificationActivity activity) {
        SettingNotificationActivity_MembersInjector.injectPresenter(activity, new SettingNotificationPresenter());
    }

    /**
     * Collects the component's inputs; build checks only the application component, so setting the
     * activity module is optional.
     */
    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * Calling build before applicationComponent or appComponent throws IllegalStateException,
         * with a message naming the missing type.
         */
        public DaggerSettingComponent build() {
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingComponent(this);
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Preconditions.checkNotNull throws on null, so a null argument fails at this call,
            // not later in build.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Another name for applicationComponent that sets the same field, so callers may use
         * either name.
         */
        public Builder appComponent(ApplicationComponent applicationComponent) {
            return applicationComponent(applicationComponent);
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
