package com.ixvirio.app.account.di.module;

import com.ixvirio.app.data.repository.AccountDataRepository;
import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the old account screens their account repository.
 */
@Module
public class AccountModule {

    @Provides
    AccountRepository provideAccountRepository() {
        return new AccountDataRepository();
    }
}
