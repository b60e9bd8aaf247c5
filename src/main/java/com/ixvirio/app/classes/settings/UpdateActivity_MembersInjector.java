/*
 * Holds a provider of the account repository and writes one value from it into the update screen's
 * field on each injection. A component can use create for a full injector or
 * injectAccountRepository to set the field alone.
 */
package com.ixvirio.app.classes.settings;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for UpdateActivity: fills its account repository.
 */
public final class UpdateActivity_MembersInjector implements MembersInjector<UpdateActivity> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public UpdateActivity_MembersInjector(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static MembersInjector<UpdateActivity> create(Provider<AccountRepository> accountRepositoryProvider) {
    return new UpdateActivity_MembersInjector(accountRepositoryProvider);
  }

  @Override
  public void injectMembers(UpdateActivity instance) {
    // One get per injection: whether two screens share a repository is up to the provider passed
    // in.
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectAccountRepository(UpdateActivity instance, AccountRepository accountRepository) {
    // The screen's field must be reachable from this package, as it is assigned directly.
    instance.accountRepository = accountRepository;
  }
}
