/*
 * Fills a RegisterActivity's accountService and configRepository fields from the two providers
 * given to create. Unlike the single-field injectors here, it has no static writers: injectMembers
 * assigns both fields itself and takes a fresh value from each provider on every call.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for RegisterActivity: fills its account repository and settings store.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<AccountRepository> accountRepositoryProvider;
  private final Provider<ConfigRepository> configRepositoryProvider;

  public RegisterActivity_MembersInjector(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new RegisterActivity_MembersInjector(accountRepositoryProvider, configRepositoryProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // The account repository goes into the field named accountService; if the config provider then
    // throws, that field stays set.
    instance.accountService = accountRepositoryProvider.get();
    instance.configRepository = configRepositoryProvider.get();
  }
}
