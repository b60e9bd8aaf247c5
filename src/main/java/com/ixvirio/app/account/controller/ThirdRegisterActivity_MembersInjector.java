/*
 * Fills a ThirdRegisterActivity's accountRepository and configRepository fields from the providers
 * passed to create. injectMembers writes both fields directly, asks each provider anew on every
 * call and offers no static writer for setting one field alone.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ThirdRegisterActivity: fills its account repository and settings store.
 */
public final class ThirdRegisterActivity_MembersInjector implements MembersInjector<ThirdRegisterActivity> {
  private final Provider<AccountRepository> accountRepositoryProvider;
  /**
   * Yields the settings store that goes into configRepository.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  public ThirdRegisterActivity_MembersInjector(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<ThirdRegisterActivity> create(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ThirdRegisterActivity_MembersInjector(accountRepositoryProvider, configRepositoryProvider);
  }

  @Override
  public void injectMembers(ThirdRegisterActivity instance) {
    // The account repository is written first, then the config; a failure in the config provider
    // leaves the first field already written.
    instance.accountRepository = accountRepositoryProvider.get();
    instance.configRepository = configRepositoryProvider.get();
  }
}
