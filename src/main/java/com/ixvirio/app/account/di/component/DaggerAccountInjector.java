/*
 * Fills the four account fragments' repository fields. It keeps only the AccountModule and builds
 * a new repository provider from it on every inject call, unlike DaggerAccountComponent, which
 * builds its provider once. The builder takes an application component under three names, as well
 * as the activity module and component. It has no setter for the account module, so build() always
 * creates a new AccountModule. An application component must be set before build(), or build()
 * throws.
 */
package com.ixvirio.app.account.di.component;

import com.ixvirio.app.account.controller.LoginAccountFragment;
import com.ixvirio.app.account.controller.LoginAccountFragment_MembersInjector;
import com.ixvirio.app.account.controller.LoginThirdPlatformFragment;
import com.ixvirio.app.account.controller.LoginThirdPlatformFragment_MembersInjector;
import com.ixvirio.app.account.controller.VerifyCodeFragment;
import com.ixvirio.app.account.controller.VerifyCodeFragment2;
import com.ixvirio.app.account.controller.VerifyCodeFragment2_MembersInjector;
import com.ixvirio.app.account.controller.VerifyCodeFragment_MembersInjector;
import com.ixvirio.app.account.di.module.AccountModule;
import com.ixvirio.app.account.di.module.AccountModule_ProvideAccountRepositoryFactory;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;

import dagger.internal.Preconditions;

/**
 * Dagger component of {@link AccountInjector}, written in the generated form. The application
 * component is required; the activity module or component is taken but nothing is taken from it.
 */
public final class DaggerAccountInjector implements AccountInjector {
    private final AccountModule accountModule;

    private DaggerAccountInjector(Builder builder) {
        // The module is shared by all inject calls, but the providers made from it are not.
        this.accountModule = builder.accountModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(VerifyCodeFragment fragment) {
        // A fresh factory wraps the module each time, so repeated injections get separate
        // providers over the same module.
        VerifyCodeFragment_MembersInjector.create(AccountModule_ProvideAccountRepositoryFactory.create(accountModule))
                .injectMembers(fragment);
    }

    @Override
    public void inject(VerifyCodeFragment2 fragment) {
        VerifyCodeFragment2_MembersInjector.create(AccountModule_ProvideAccountRepositoryFactory.create(accountModule))
                .injectMembers(fragment);
    }

    @Override
    public void inject(LoginAccountFragment fragment) {
        LoginAccountFragment_MembersInjector.create(AccountModule_ProvideAccountRepositoryFactory.create(accountModule))
                .injectMembers(fragment);
    }

    @Override
    public void inject(LoginThirdPlatformFragment fragment) {
        LoginThirdPlatformFragment_MembersInjector.create(AccountModule_ProvideAccountRepositoryFactory.create(accountModule))
                .injectMembers(fragment);
    }

    public static final class Builder {
        private AccountModule accountModule;
        private ApplicationComponent applicationComponent;
        private ActivityModule activityModule;
        private ActivityComponent activityComponent;

        private Builder() {
        }

        public DaggerAccountInjector build() {
            if (accountModule == null) {
                // Because no setter exists for the module, this branch runs on the first build();
                // a second build() from the same builder reuses that module.
                this.accountModule = new AccountModule();
            }
            if (applicationComponent == null) {
                // The message is the interface's canonical name followed by " must be set"; any of
                // the three setters below prevents it.
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAccountInjector(this);
        }

        public Builder appComponent(ApplicationComponent applicationComponent) {
            // checkNotNull makes a null argument throw NullPointerException here, so a null can't
            // reach the build() check.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            return appComponent(applicationComponent);
        }

        public Builder appInjector(ApplicationComponent applicationComponent) {
            // This is the third alias; all three write the same field, so the last call wins.
            return appComponent(applicationComponent);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null module is refused at once, even though build() doesn't require this setter.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
