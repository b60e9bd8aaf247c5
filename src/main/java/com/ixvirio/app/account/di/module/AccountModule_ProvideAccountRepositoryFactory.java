/*
 * Hands Dagger an AccountRepository by calling the module's provider method; create() only wraps
 * the module, and nothing is built until get() runs.
 */
package com.ixvirio.app.account.di.module;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of {@link AccountModule#provideAccountRepository()}.
 */
public final class AccountModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final AccountModule module;

  public AccountModule_ProvideAccountRepositoryFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountRepository get() {
    // Calls the provider on every get(), so each request gets a new AccountDataRepository; a null
    // return fails here with the message below.
    return Preconditions.checkNotNull(module.provideAccountRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountModule_ProvideAccountRepositoryFactory create(AccountModule module) {
    return new AccountModule_ProvideAccountRepositoryFactory(module);
  }
}
