/*
 * Fills a FindBackPasswordActivity's accountService field. create stores the repository provider,
 * and injectMembers takes one value from it per call and passes it to the static writer, which can
 * also be used on its own.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FindBackPasswordActivity: fills its account repository.
 */
public final class FindBackPasswordActivity_MembersInjector implements MembersInjector<FindBackPasswordActivity> {
  private final Provider<AccountRepository> accountServiceProvider;

  public FindBackPasswordActivity_MembersInjector(Provider<AccountRepository> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<FindBackPasswordActivity> create(Provider<AccountRepository> accountServiceProvider) {
    return new FindBackPasswordActivity_MembersInjector(accountServiceProvider);
  }

  @Override
  public void injectMembers(FindBackPasswordActivity instance) {
    // If the provider throws, the activity's field stays as it was, because the write happens only
    // after get returns.
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectAccountService(FindBackPasswordActivity instance, AccountRepository accountService) {
    instance.accountService = accountService;
  }
}
