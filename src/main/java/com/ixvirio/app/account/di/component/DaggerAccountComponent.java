/*
 * Fills account screens' fields from one AccountRepository provider that the constructor builds
 * once from the builder's module, so every inject call through one component draws from the same
 * provider. Each inject method makes a new members injector and runs it at once. The register
 * screens also get a config provider made from ConfigRepository's constructor, and the submit
 * screen gets a use case from SubmitAccountInfoUseCase_Factory. The component is made with
 * builder() then build(), and the module falls back to a fresh AccountModule.
 */
package com.ixvirio.app.account.di.component;

import com.ixvirio.app.account.controller.BindPhoneActivity;
import com.ixvirio.app.account.controller.BindPhoneActivity_MembersInjector;
import com.ixvirio.app.account.controller.ChangePasswordActivity;
import com.ixvirio.app.account.controller.ChangePasswordActivity_MembersInjector;
import com.ixvirio.app.account.controller.FindBackPasswordActivity;
import com.ixvirio.app.account.controller.FindBackPasswordActivity_MembersInjector;
import com.ixvirio.app.account.controller.LoginByPhoneActivity;
import com.ixvirio.app.account.controller.LoginByPhoneActivity_MembersInjector;
import com.ixvirio.app.account.controller.OldAccountSubmitSingleInfoActivity;
import com.ixvirio.app.account.controller.OldAccountSubmitSingleInfoActivity_MembersInjector;
import com.ixvirio.app.account.controller.RegisterActivity;
import com.ixvirio.app.account.controller.RegisterActivity_MembersInjector;
import com.ixvirio.app.account.controller.ThirdRegisterActivity;
import com.ixvirio.app.account.controller.ThirdRegisterActivity_MembersInjector;
import com.ixvirio.app.account.di.module.AccountModule;
import com.ixvirio.app.account.di.module.AccountModule_ProvideAccountRepositoryFactory;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.domain.usecase.account.SubmitAccountInfoUseCase;
import com.ixvirio.app.domain.usecase.account.SubmitAccountInfoUseCase_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component of the old account screens, written in the generated form. It serves both names
 * of the component; nothing is taken from the application component, so a screen may leave it out.
 */
public final class DaggerAccountComponent implements AccountComponent,
        com.ixvirio.app.account.internal.di.AccountComponent {
    private Provider<AccountRepository> accountRepositoryProvider;

    private DaggerAccountComponent(Builder builder) {
        // The builder's module is read here, so module() calls made after build() don't affect
        // this component.
        this.accountRepositoryProvider = AccountModule_ProvideAccountRepositoryFactory.create(builder.accountModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(LoginByPhoneActivity activity) {
        // The activity's accountService field gets whatever the shared provider returns for this
        // call.
        LoginByPhoneActivity_MembersInjector.create(accountRepositoryProvider).injectMembers(activity);
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
        ChangePasswordActivity_MembersInjector.create(accountRepositoryProvider).injectMembers(activity);
    }

    @Override
    public void inject(FindBackPasswordActivity activity) {
        FindBackPasswordActivity_MembersInjector.create(accountRepositoryProvider).injectMembers(activity);
    }

    @Override
    public void inject(OldAccountSubmitSingleInfoActivity activity) {
        // The use case factory is created anew for each inject, not kept like the repository
        // provider.
        OldAccountSubmitSingleInfoActivity_MembersInjector.create(accountRepositoryProvider,
                SubmitAccountInfoUseCase_Factory.create()).injectMembers(activity);
    }

    @Override
    public void inject(BindPhoneActivity activity) {
        BindPhoneActivity_MembersInjector.create(accountRepositoryProvider).injectMembers(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
        // ConfigRepository::new is a Provider whose get builds a new ConfigRepository every time,
        // so two register screens never share one.
        RegisterActivity_MembersInjector.create(accountRepositoryProvider, ConfigRepository::new)
                .injectMembers(activity);
    }

    @Override
    public void inject(ThirdRegisterActivity activity) {
        // Same as for RegisterActivity, but here the repository goes into the accountRepository
        // field.
        ThirdRegisterActivity_MembersInjector.create(accountRepositoryProvider, ConfigRepository::new)
                .injectMembers(activity);
    }

    public static final class Builder {
        private AccountModule accountModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public DaggerAccountComponent build() {
            // Without module(), a default AccountModule is made here, so build() works with no
            // setter called.
            if (accountModule == null) {
                this.accountModule = new AccountModule();
            }
            // The builder itself is passed in, and the constructor copies what it needs out of it.
            return new DaggerAccountComponent(this);
        }

        public Builder module(AccountModule accountModule) {
            // checkNotNull throws NullPointerException on null, so a null module is refused rather
            // than replaced by the default.
            this.accountModule = Preconditions.checkNotNull(accountModule);
            return this;
        }

        public Builder appComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Alias of appComponent, with the same null check.
            return appComponent(applicationComponent);
        }
    }
}
